/*
 * Declares ten-digit numeric strings as constants on an interface, so other code can use them as
 * MessageCodes.CODE_x or, by implementing the interface, by bare name. Each constant's name is
 * CODE_ followed by its own value. The values form two families, one beginning 1000000 and one
 * beginning 9000000, each kept in small blocks separated by blank lines.
 */
package sdk.codes;

/**
 * 码值常量
 */
public interface MessageCodes {

    /**
     * Interface fields are implicitly public, static and final, and each value is a string
     * literal, so each one is a compile-time constant that javac copies into the classes using it.
     * After changing a value, recompile those classes too, or they keep the old text.
     */
    public static final String CODE_1000000001 = "1000000001";
    public static final String CODE_1000000002 = "1000000002";
    public static final String CODE_1000000003 = "1000000003";

    /**
     * The blank-line grouping is for reading only; Java gives it no meaning, and the fields could
     * be regrouped or reordered without changing any value.
     */
    public static final String CODE_1000000004 = "1000000004";
    public static final String CODE_1000000005 = "1000000005";
    public static final String CODE_1000000006 = "1000000006";
    public static final String CODE_1000000007 = "1000000007";
    public static final String CODE_1000000008 = "1000000008";
    public static final String CODE_1000000009 = "1000000009";

    /**
     * The values are Strings, so compare a received code with equals, for example
     * CODE_1000000010.equals(code); == is true only when both sides are the same instance, which a
     * code parsed or read at run time usually is not.
     */
    public static final String CODE_1000000010 = "1000000010";
    public static final String CODE_1000000011 = "1000000011";
    public static final String CODE_1000000012 = "1000000012";
    public static final String CODE_1000000013 = "1000000013";
    public static final String CODE_1000000014 = "1000000014";

    public static final String CODE_1000000015 = "1000000015";
    public static final String CODE_1000000016 = "1000000016";
    public static final String CODE_1000000017 = "1000000017";
    public static final String CODE_1000000018 = "1000000018";
    public static final String CODE_1000000019 = "1000000019";

    public static final String CODE_1000000020 = "1000000020";
    public static final String CODE_1000000021 = "1000000021";
    public static final String CODE_1000000022 = "1000000022";
    public static final String CODE_1000000023 = "1000000023";
    public static final String CODE_1000000024 = "1000000024";

    public static final String CODE_1000000025 = "1000000025";
    public static final String CODE_1000000026 = "1000000026";
    public static final String CODE_1000000027 = "1000000027";
    public static final String CODE_1000000028 = "1000000028";
    public static final String CODE_1000000029 = "1000000029";

    /**
     * The first family runs from 1000000001 to 1000000049 but steps from 1000000030 straight to
     * 1000000032 here, so code that builds a value by counting upward, as in 1000000030 + 1,
     * reaches a number with no constant.
     */
    public static final String CODE_1000000030 = "1000000030";

    public static final String CODE_1000000032 = "1000000032";
    public static final String CODE_1000000033 = "1000000033";
    public static final String CODE_1000000034 = "1000000034";
    public static final String CODE_1000000035 = "1000000035";
    public static final String CODE_1000000036 = "1000000036";

    public static final String CODE_1000000037 = "1000000037";
    public static final String CODE_1000000038 = "1000000038";
    public static final String CODE_1000000039 = "1000000039";
    public static final String CODE_1000000040 = "1000000040";
    public static final String CODE_1000000041 = "1000000041";

    public static final String CODE_1000000042 = "1000000042";
    public static final String CODE_1000000043 = "1000000043";
    public static final String CODE_1000000044 = "1000000044";
    public static final String CODE_1000000045 = "1000000045";
    public static final String CODE_1000000046 = "1000000046";

    /**
     * 1000000049 closes the first family; every constant after this point starts with 9000000.
     */
    public static final String CODE_1000000047 = "1000000047";
    public static final String CODE_1000000048 = "1000000048";
    public static final String CODE_1000000049 = "1000000049";

    /**
     * The second family covers 9000000001 to 9000000096 except 9000000017 and 9000000085, but not
     * in numeric order: it opens at 9000000068, puts 9000000067 after 9000000072, and places
     * 9000000001 to 9000000066 after 9000000096, so find a constant by name rather than by
     * position.
     */
    public static final String CODE_9000000068 = "9000000068";
    public static final String CODE_9000000069 = "9000000069";
    public static final String CODE_9000000070 = "9000000070";
    public static final String CODE_9000000071 = "9000000071";

    public static final String CODE_9000000072 = "9000000072";

    public static final String CODE_9000000067 = "9000000067";
    public static final String CODE_9000000073 = "9000000073";
    public static final String CODE_9000000074 = "9000000074";
    public static final String CODE_9000000075 = "9000000075";
    public static final String CODE_9000000076 = "9000000076";
    public static final String CODE_9000000077 = "9000000077";

    public static final String CODE_9000000078 = "9000000078";
    public static final String CODE_9000000079 = "9000000079";
    public static final String CODE_9000000080 = "9000000080";
    public static final String CODE_9000000081 = "9000000081";
    public static final String CODE_9000000082 = "9000000082";

    public static final String CODE_9000000083 = "9000000083";
    public static final String CODE_9000000084 = "9000000084";

    /**
     * From 9000000084 the values jump to 9000000086; this block then runs without gaps to
     * 9000000096.
     */
    public static final String CODE_9000000086 = "9000000086";
    public static final String CODE_9000000087 = "9000000087";
    public static final String CODE_9000000088 = "9000000088";
    public static final String CODE_9000000089 = "9000000089";
    public static final String CODE_9000000090 = "9000000090";
    public static final String CODE_9000000091 = "9000000091";
    public static final String CODE_9000000092 = "9000000092";
    public static final String CODE_9000000093 = "9000000093";
    public static final String CODE_9000000094 = "9000000094";
    public static final String CODE_9000000095 = "9000000095";
    public static final String CODE_9000000096 = "9000000096";

    /**
     * 9000000003 is declared before 9000000002, and 9000000005, which would fall between
     * 9000000004 and 9000000006, is declared near the end instead.
     */
    public static final String CODE_9000000001 = "9000000001";
    public static final String CODE_9000000003 = "9000000003";
    public static final String CODE_9000000002 = "9000000002";
    public static final String CODE_9000000004 = "9000000004";
    public static final String CODE_9000000006 = "9000000006";
    public static final String CODE_9000000007 = "9000000007";

    public static final String CODE_9000000008 = "9000000008";
    public static final String CODE_9000000009 = "9000000009";
    public static final String CODE_9000000010 = "9000000010";
    public static final String CODE_9000000011 = "9000000011";
    /**
     * 9000000012, the value between 9000000011 and 9000000013, is the last field of the interface.
     */
    public static final String CODE_9000000013 = "9000000013";
    public static final String CODE_9000000014 = "9000000014";

    public static final String CODE_9000000015 = "9000000015";
    public static final String CODE_9000000016 = "9000000016";
    /**
     * After 9000000016 this block goes to 9000000018; 9000000019 is declared near the end and
     * 9000000017 is not declared at all.
     */
    public static final String CODE_9000000018 = "9000000018";
    public static final String CODE_9000000020 = "9000000020";
    public static final String CODE_9000000021 = "9000000021";
    public static final String CODE_9000000022 = "9000000022";
    public static final String CODE_9000000023 = "9000000023";

    public static final String CODE_9000000024 = "9000000024";
    public static final String CODE_9000000025 = "9000000025";
    public static final String CODE_9000000026 = "9000000026";
    public static final String CODE_9000000027 = "9000000027";
    public static final String CODE_9000000028 = "9000000028";
    public static final String CODE_9000000029 = "9000000029";
    public static final String CODE_9000000030 = "9000000030";

    public static final String CODE_9000000031 = "9000000031";
    public static final String CODE_9000000032 = "9000000032";
    public static final String CODE_9000000033 = "9000000033";
    public static final String CODE_9000000034 = "9000000034";
    public static final String CODE_9000000035 = "9000000035";
    public static final String CODE_9000000036 = "9000000036";

    public static final String CODE_9000000037 = "9000000037";
    public static final String CODE_9000000038 = "9000000038";
    public static final String CODE_9000000039 = "9000000039";
    public static final String CODE_9000000040 = "9000000040";
    public static final String CODE_9000000041 = "9000000041";

    public static final String CODE_9000000042 = "9000000042";
    public static final String CODE_9000000043 = "9000000043";
    public static final String CODE_9000000044 = "9000000044";
    public static final String CODE_9000000045 = "9000000045";
    public static final String CODE_9000000046 = "9000000046";

    public static final String CODE_9000000047 = "9000000047";
    public static final String CODE_9000000048 = "9000000048";
    public static final String CODE_9000000049 = "9000000049";
    public static final String CODE_9000000050 = "9000000050";
    public static final String CODE_9000000051 = "9000000051";

    public static final String CODE_9000000052 = "9000000052";
    public static final String CODE_9000000053 = "9000000053";
    public static final String CODE_9000000054 = "9000000054";
    public static final String CODE_9000000055 = "9000000055";
    public static final String CODE_9000000056 = "9000000056";

    public static final String CODE_9000000057 = "9000000057";
    public static final String CODE_9000000058 = "9000000058";
    public static final String CODE_9000000059 = "9000000059";
    public static final String CODE_9000000060 = "9000000060";
    public static final String CODE_9000000061 = "9000000061";

    /**
     * 9000000066 ends the unbroken run that started at 9000000020; the fields after this block
     * only fill numbers skipped above.
     */
    public static final String CODE_9000000062 = "9000000062";
    public static final String CODE_9000000063 = "9000000063";
    public static final String CODE_9000000064 = "9000000064";
    public static final String CODE_9000000065 = "9000000065";
    public static final String CODE_9000000066 = "9000000066";

    /**
     * A new code can be declared anywhere in the interface, but a second field with an existing
     * name will not compile, so search the whole list, including these trailing fields, before
     * adding one.
     */
    public static final String CODE_9000000005 = "9000000005";

    public static final String CODE_9000000019 = "9000000019";
    public static final String CODE_9000000012 = "9000000012";

}
