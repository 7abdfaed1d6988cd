/*
 * Registers two admin command trees, rpgstatus and mana, when the command registration event
 * fires. Each rpgstatus branch resolves a target player, looks up its stats capability, changes or
 * reads it, and reports back to the command source. Every change runs
 * PlayerEventHandler.applyStats and then syncStats, the same order SpendPointPacket uses. The mana
 * commands cannot call the spell mod directly, so they reach it through addMana and setMana.
 */
package MinoVia.rpgslk.events;

import MinoVia.rpgslk.capability.PlayerStatsCapability;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "rpgslk", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RPGCommands {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Brigadier checks each integer argument against its declared range before executes runs,
        // so out-of-range amounts never reach the lambdas.
        event.getDispatcher().register(
            Commands.m_82127_("rpgstatus")
                .requires(src -> src.m_6761_(2))

                .then(Commands.m_82127_("addlevel")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 1000))
                            .executes(ctx -> {
                                ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                                int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                // If the player has no stats capability, nothing changes and no
                                // message is sent to anyone.
                                PlayerStatsCapability.get(target).ifPresent(cap -> {
                                    cap.addLevels(amount);
                                    PlayerEventHandler.applyStats(target, cap);
                                    PlayerEventHandler.syncStats(target, cap);
                                    // The success message reads cap.getLevel() after addLevels, so
                                    // it shows the new level, for example 5 plus an amount of 3
                                    // reports 8.
                                    ctx.getSource().m_288197_(() ->
                                        Component.m_237110_("rpgslk.cmd.addlevel.success",
                                            target.m_7755_().getString(), amount, cap.getLevel()), true);
                                    // The target gets its own notice with only the amount added.
                                    target.m_213846_(
                                        Component.m_237110_("rpgslk.cmd.addlevel.notify", amount));
                                });
                                // Returns 1 whether or not the capability was present.
                                return 1;
                            })
                        )
                    )
                )

                .then(Commands.m_82127_("reset")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(ctx -> {
                            ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                            PlayerStatsCapability.get(target).ifPresent(cap -> {
                                // Stats are wiped first; applyStats and syncStats then push the
                                // wiped values out.
                                cap.fullReset();
                                PlayerEventHandler.applyStats(target, cap);
                                PlayerEventHandler.syncStats(target, cap);
                                ctx.getSource().m_288197_(() ->
                                    Component.m_237110_("rpgslk.cmd.reset.success",
                                        target.m_7755_().getString()), true);
                                target.m_213846_(
                                    Component.m_237115_("rpgslk.cmd.reset.notify"));
                            });
                            return 1;
                        })
                    )
                )

                .then(Commands.m_82127_("info")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(ctx -> {
                            ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
                            // The arguments fill the rpgslk.cmd.info placeholders by position:
                            // name, level, current XP, XP to next level, stat points and the five
                            // stat values. Reordering them requires reordering the translation.
                            PlayerStatsCapability.get(target).ifPresent(cap ->
                                ctx.getSource().m_288197_(() ->
                                    Component.m_237110_("rpgslk.cmd.info",
                                        target.m_7755_().getString(),
                                        cap.getLevel(),
                                        cap.getCurrentXP(),
                                        cap.getXpToNextLevel(),
                                        cap.getStatPoints(),
                                        cap.getBonusHP(),
                                        cap.getDefensePercent(),
                                        cap.getSpeedUpgrades(),
                                        cap.getEvasionChance(),
                                        cap.getBonusDamage()), false)
                            );
                            return 1;
                        })
                    )
                )
        );

        // The mana root repeats the same check with 2. Add accepts 1 to 99999, while set also
        // accepts 0 so mana can be emptied.
        event.getDispatcher().register(
            Commands.m_82127_("mana")
                .requires(src -> src.m_6761_(2))

                .then(Commands.m_82127_("add")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 99999))
                            .executes(ctx -> addMana(ctx.getSource(),
                                EntityArgument.m_91474_(ctx, "player"),
                                IntegerArgumentType.getInteger(ctx, "amount")))
                        )
                    )
                )

                .then(Commands.m_82127_("set")
                    .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .then(Commands.m_82129_("amount", IntegerArgumentType.integer(0, 99999))
                            .executes(ctx -> setMana(ctx.getSource(),
                                EntityArgument.m_91474_(ctx, "player"),
                                IntegerArgumentType.getInteger(ctx, "amount")))
                        )
                    )
                )
        );
    }

    // Mana belongs to Iron's Spellbooks and is reached by reflection
    private static int addMana(CommandSourceStack src, ServerPlayer target, int amount) {
        // Any failure along the reflective chain, such as a missing class or method or a getMana
        // result that is not an Integer, lands in the catch and sends only the error message.
        try {
            Class<?> manaClass = Class.forName("io.redspace.ironsspellbooks.api.magic.MagicData");
            Object manaData = manaClass.getMethod("getPlayerMagicData", ServerPlayer.class).invoke(null, target);
            int current = (int) manaData.getClass().getMethod("getMana").invoke(manaData);
            // The new value is the old plus the amount, so 50 mana plus 30 is written as 80.
            manaData.getClass().getMethod("setMana", int.class).invoke(manaData, current + amount);
            src.m_288197_(() ->
                Component.m_237110_("rpgslk.cmd.mana.add",
                    target.m_7755_().getString(), amount), true);
        } catch (Exception e) {
            src.m_81352_(Component.m_237115_("rpgslk.cmd.mana.error"));
        }
        // Returns 1 even when the catch branch ran.
        return 1;
    }

    /**
     * Uses the same lookup as addMana but writes the amount directly without reading the current
     * mana first.
     */
    private static int setMana(CommandSourceStack src, ServerPlayer target, int amount) {
        try {
            Class<?> manaClass = Class.forName("io.redspace.ironsspellbooks.api.magic.MagicData");
            Object manaData = manaClass.getMethod("getPlayerMagicData", ServerPlayer.class).invoke(null, target);
            manaData.getClass().getMethod("setMana", int.class).invoke(manaData, amount);
            src.m_288197_(() ->
                Component.m_237110_("rpgslk.cmd.mana.set",
                    target.m_7755_().getString(), amount), true);
        } catch (Exception e) {
            src.m_81352_(Component.m_237115_("rpgslk.cmd.mana.error"));
        }
        return 1;
    }
}
