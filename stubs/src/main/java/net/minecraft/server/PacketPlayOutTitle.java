/* Stand-in for the Minecraft server's title packet, written for the Hugs plugin's stand-in server; not Minecraft's code. */
package net.minecraft.server;

public class PacketPlayOutTitle {
    public enum EnumTitleAction {
        TITLE, SUBTITLE, TIMES
    }

    private final EnumTitleAction action;
    private final IChatBaseComponent text;
    private final int fadeIn, stay, fadeOut;

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text, int fadeIn, int stay, int fadeOut) {
        this.action = action;
        this.text = text;
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    public PacketPlayOutTitle(EnumTitleAction action, IChatBaseComponent text) {
        this(action, text, -1, -1, -1);
    }

    /** What the player sees: the times in ticks, or the title or subtitle text. */
    String shown() {
        if (action == EnumTitleAction.TIMES) {
            return "title times: fade-in " + fadeIn + ", stay " + stay + ", fade-out " + fadeOut + " ticks";
        }
        return action.name().toLowerCase() + ": " + text.getText();
    }
}
