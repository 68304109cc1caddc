/* Stand-in for Bukkit's Permission, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.permissions;

public class Permission {
    private final String name;
    private final boolean everyone;

    /** A permission that only operators hold. */
    public Permission(String name) {
        this(name, false);
    }

    /** everyone: plugin.yml gives it `default: true`, so every player holds it. */
    public Permission(String name, boolean everyone) {
        this.name = name;
        this.everyone = everyone;
    }

    public String getName() {
        return name;
    }

    public boolean isEveryone() {
        return everyone;
    }
}
