/* Stand-in for Bukkit's PlayerInventory, written for the Hugs plugin's stand-in server; not the real Bukkit. */
package org.bukkit.inventory;

/** 36 slots; each item added takes the first empty one. */
public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private final String owner;

    public PlayerInventory(String owner) {
        this.owner = owner;
    }

    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int slot = firstEmpty();
            if (slot < 0) {
                System.out.println("[" + owner + "] * has no room for " + item);
            } else {
                slots[slot] = item;
                System.out.println("[" + owner + "] * gets " + item + " in slot " + slot);
            }
        }
    }
}
