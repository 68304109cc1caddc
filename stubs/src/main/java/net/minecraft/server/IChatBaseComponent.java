/* Stand-in for the Minecraft server's chat component, written for the Hugs plugin's stand-in server; not Minecraft's code. */
package net.minecraft.server;

import com.google.gson.JsonParser;

public interface IChatBaseComponent {
    String getText();

    class ChatSerializer {
        /** Reads a component from its JSON, such as {"text":"hi"}. */
        public static IChatBaseComponent a(String json) {
            String text = JsonParser.parseString(json).getAsJsonObject().get("text").getAsString();
            return () -> text;
        }
    }
}
