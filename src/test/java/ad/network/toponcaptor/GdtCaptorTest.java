/*
 * Checks that GdtCaptor.buildAdInfo still returns ad info when the config's reflect_list names a
 * class that cannot be loaded and reflect_ex_list names the nested NativeAd, whose info method
 * matches the entry.
 */
package ad.network.toponcaptor;

import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.adconfig.AdSourceConfig;

@RunWith(RobolectricTestRunner.class)
public class GdtCaptorTest {

    public static class NativeAd {
        public JSONObject info() {
            return new JSONObject();
        }
    }

    @Test
    public void aClassMissingFromTheFirstListFallsBackToTheNextList() {
        // Template for one reflection entry; getName on the nested class gives its binary name,
        // ad.network.toponcaptor.GdtCaptorTest$NativeAd.
        String item = "{\"c_name\":\"%s\",\"m_name\":\"info\"}";
        String config = "{\"gdt\":{\"native_class_info_list\":[{\"sdk_version\":\"4.1\","
                + "\"reflect_list\":[" + String.format(item, "com.qq.e.NoSuchAd") + "],"
                + "\"reflect_ex_list\":[" + String.format(item, NativeAd.class.getName()) + "]}]}}";

        AdSourceConfig.AdPlatformConfig gdt = AdSourceConfig.parse(config).gdtConfig;

        assertNotNull(GdtCaptor.buildAdInfo(gdt, "4.1", "11", new NativeAd()));
    }
}
