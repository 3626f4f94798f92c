// Stand-in for Registrate's RegistryEntry (Create's registration library): only what the mod, the start and the stand-ins call.
package com.tterrag.registrate.util.entry;

public class RegistryEntry<T> {
    private final T value;

    public RegistryEntry(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
