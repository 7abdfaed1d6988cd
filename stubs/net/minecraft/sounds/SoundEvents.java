// Stand-in for the game's SoundEvents: the three sounds the stats screen plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11713_ = new SoundEvent();
    public static final SoundEvent f_11871_ = new SoundEvent();
    public static final SoundEvent f_256717_ = new SoundEvent();
}
