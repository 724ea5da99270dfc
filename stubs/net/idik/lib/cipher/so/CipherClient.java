// Stand-in for the cipher.so generated key holder (CipherClient): the keys stay hidden, each is empty.
package net.idik.lib.cipher.so;

public class CipherClient {

    public static String Love_Key1() {
        return "";
    }

    public static String Love_Key2() {
        return "";
    }

    public static String Love_Key3() {
        return "";
    }

    public static String Love_Key4() {
        return "";
    }
}
