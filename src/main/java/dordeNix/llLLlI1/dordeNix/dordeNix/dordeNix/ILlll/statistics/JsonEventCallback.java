/*
 * Single-method callback that receives an event name and its JSON data.
 */
package dordeNix.llLLlI1.dordeNix.dordeNix.dordeNix.ILlll.statistics;

import org.json.JSONObject;

public interface JsonEventCallback {
    void onEvent(String event, JSONObject data);
}
