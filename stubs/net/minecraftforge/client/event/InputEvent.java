// Stand-in for Forge's InputEvent: Key is posted after a key press reached the key mappings.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class InputEvent extends Event {
    public static class Key extends InputEvent {}
}
