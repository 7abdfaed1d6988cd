// Stand-in for the game's Block: its description id is block.minecraft.<name>.
package net.minecraft.world.level.block;

public class Block {
    private final String descriptionId;

    public Block(String name) { descriptionId = "block.minecraft." + name; }

    public String m_7705_() { return descriptionId; }
}
