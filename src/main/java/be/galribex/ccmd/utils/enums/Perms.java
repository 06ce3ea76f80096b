/*
 * Ties each plugin permission node to a Perm built once per constant, so callers test access
 * through the enum.
 */
package be.galribex.ccmd.utils.enums;

import be.galribex.core.common.util.Perm;

import org.bukkit.permissions.Permissible;

public enum Perms {

    SAVE_ITEM               ("ccmd.save.item"),
    SAVE_LOCATION           ("ccmd.save.location"),
    RELOAD                  ("ccmd.reload");

    private Perm perm;

    private Perms(String perm) {
        this.perm = new Perm(perm);
    }

    public Perm get() {
        return perm;
    }

    /**
     * Forwards the check to the stored Perm for this node.
     */
    public boolean has(Permissible permissible) {
        return this.perm.has(permissible);
    }

}
