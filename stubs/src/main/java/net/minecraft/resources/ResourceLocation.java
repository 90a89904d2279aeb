// Stand-in for Minecraft's ResourceLocation, not the game's code: a "namespace:path" id.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String namespace;
    private final String path;

    /**
     * Checks nothing, unlike the game's constructor, which rejects invalid characters.
     */
    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        // An empty namespace, as in ":stone", gives null here, while the game reads it as
        // minecraft.
        if (namespace.isEmpty() || !namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+")) {
            return null;
        }
        return new ResourceLocation(namespace, path);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
