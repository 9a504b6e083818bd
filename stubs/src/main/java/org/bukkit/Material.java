// Stand-in for the Bukkit API, not Bukkit: a few of the materials.
package org.bukkit;

public enum Material {
    ICE,
    PACKED_ICE;

    public static Material getMaterial(String name) {
        for (Material material : values())
            if (material.name().equals(name))
                return material;
        return null;
    }
}
