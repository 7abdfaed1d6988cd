// Stand-in for Forge's CapabilityManager: the capability of each type, by the type's name.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Map;

public class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Capability<T> get(CapabilityToken<T> token) {
        ParameterizedType type = (ParameterizedType) token.getClass().getGenericSuperclass();
        return (Capability<T>) get(type.getActualTypeArguments()[0].getTypeName());
    }

    static synchronized Capability<?> get(String typeName) {
        return CAPABILITIES.computeIfAbsent(typeName, n -> new Capability<>());
    }
}
