package MinoVia.rpgslk.gui;

import MinoVia.rpgslk.capability.PlayerStats;
import MinoVia.rpgslk.capability.PlayerStatsCapability;
import MinoVia.rpgslk.config.RPGConfig;
import MinoVia.rpgslk.network.PacketHandler;
import MinoVia.rpgslk.network.SpendPointPacket;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public class StatsScreen extends Screen {

    // ── Tamaño base del GUI (píxeles de la textura) ───────────────────────────

    private static final int BASE_W = 640;
    private static final int BASE_H = 960;

    private static final int BASE_CX = 95;   // offset contenido desde origen del GUI
    private static final int BASE_CY = 115;
    private static final int BASE_CW = 450;  // ancho del área de contenido

    // ── Textura ───────────────────────────────────────────────────────────────

    private static final ResourceLocation TEXTURE =
        new ResourceLocation("rpgslk", "textures/gui/gui_background.png");

    /** Índice de escala actual: 0 = pequeño, 1 = mediano, 2 = grande */
    private static int scaleIdx = 1; // persiste entre aperturas del GUI
    /**
     * This array must have the same length as the scales array in recalcScale. scaleIdx cycles
     * modulo this length and also indexes that array.
     */
    private static final String[] SCALE_LABELS = { "1×", "2×", "3×" };

    /** Escala calculada desde scaleIdx y tamaño de ventana */
    private float sc;      // factor de escala (1.0 = 640×960)
    private int   texW;    // ancho del GUI en píxeles ya escalados
    private int   texH;    // alto  del GUI en píxeles ya escalados
    private int   gx;      // posición X superior-izquierda del GUI
    private int   gy;      // posición Y superior-izquierda del GUI

    /** Multiplicador de subida de stats (1, 2 o 3) */
    private static int multIdx = 1;
    /**
     * multIdx is static like scaleIdx, so the chosen multiplier survives closing and reopening.
     * MULTIPLIERS and MULT_LABELS must keep the same length, since both are indexed by multIdx.
     */
    private static final int[]    MULTIPLIERS = { 1, 2, 3 };
    private static final String[] MULT_LABELS = { "1×", "2×", "3×" };

    // ── Animación de apertura ─────────────────────────────────────────────────

    private static final long ANIM_DURATION_MS = 320L; // duración del efecto "pop"
    private long  animStartTime = -1L;  // arranca en m_7856_()
    private float animProgress  = 0f;   // 0→1 con easeOutBack
    private boolean animDone    = false;

    // ── Jiggle de botones al hacer click ──────────────────────────────────────

    private static final int  BTN_COUNT       = 8;   // 0-4 upgrades, 5 reset, 6 mult, 7 escala
    private static final long JIGGLE_DURATION_MS = 280L;
    /**
     * A stamp of 0 yields an elapsed time far above JIGGLE_DURATION_MS, so buttons that were never
     * clicked never jiggle.
     */
    private final long[]      btnClickTime    = new long[BTN_COUNT]; // 0 = sin clickear

    // ── Glow al upgradar stats ───────────────────────────────────────────────
    private static final long GLOW_DURATION_MS = 700L;
    /**
     * The array is indexed by stat row 0-4, the same indices the upgrade buttons use, and a stamp
     * of 0 means no glow.
     */
    private final long[]      upgradeGlowTime  = new long[5]; // por cada stat row

    // ── Colores ───────────────────────────────────────────────────────────────

    private static final int C_TITLE  = 0xFF1A0A00;  // marrón casi negro
    private static final int C_HEAD   = 0xFF2A1400;  // marrón oscuro (nombres de stats)
    private static final int C_VALUE  = 0xFF1A3800;  // verde oscuro (valores)
    private static final int C_DIM    = 0xFF8A7060;  // marrón grisáceo (secundario)
    private static final int C_POINTS = 0xFF7A3A00;  // marrón anaranjado (puntos)
    private static final int C_SEP    = 0x44402010;  // marrón translúcido (separador)

    // ── Estado del servidor ───────────────────────────────────────────────────

    private PlayerStats stats;

    // ── Tooltip ───────────────────────────────────────────────────────────────

    private String tip1, tip2;

    // ─────────────────────────────────────────────────────────────────────────
    // Inicialización
    // ─────────────────────────────────────────────────────────────────────────

    public StatsScreen() {
        super(Component.m_237113_("RPG Stats"));
    }

    @Override
    protected void m_7856_() {
        // Scale must be computed before rebuildButtons, because button positions come from gx, gy
        // and sc. Stats must be read first too, since no buttons are built while stats is null.
        recalcScale();
        refreshStats();
        rebuildButtons();
        // Resetting these on every call replays the opening animation. It also blocks clicks until
        // the animation ends, because the button handlers check animDone.
        animStartTime = System.currentTimeMillis();
        animProgress  = 0f;
        animDone      = false;
        playOpenSound();
    }

    // ── Sonidos ───────────────────────────────────────────────────────────────

    private void playOpenSound() {
        // Returns silently when there is no client or no player.
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        // Sonido al abrir el GUI
        f_96541_.f_91074_.m_9236_().m_7785_(
            f_96541_.f_91074_.m_20185_(),
            f_96541_.f_91074_.m_20186_(),
            f_96541_.f_91074_.m_20189_(),
            SoundEvents.f_11713_,
            SoundSource.MASTER, 0.6f, 0.8f, false
        );
    }

    private void playUpgradeSound() {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        // Sonido suave al subir un stat
        f_96541_.f_91074_.m_9236_().m_7785_(
            f_96541_.f_91074_.m_20185_(),
            f_96541_.f_91074_.m_20186_(),
            f_96541_.f_91074_.m_20189_(),
            SoundEvents.f_11871_,
            SoundSource.MASTER, 0.4f, 1.2f, false
        );
    }

    private void playResetSound() {
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        // Sonido suave al usar el botón de reset
        f_96541_.f_91074_.m_9236_().m_7785_(
            f_96541_.f_91074_.m_20185_(),
            f_96541_.f_91074_.m_20186_(),
            f_96541_.f_91074_.m_20189_(),
            SoundEvents.f_256717_,
            SoundSource.MASTER, 0.5f, 0.9f, false
        );
    }

    /**
     * Calcula la escala según el índice de tamaño y el tamaño real de la ventana.
     * Nunca supera lo necesario para que el GUI quepa en pantalla con 40 px de margen.
     */
    private void recalcScale() {
        // The 0.1 floor keeps very small windows from producing a zero or negative scale. Below
        // 136 px of height the GUI simply overflows. Example: an 854×480 window gives fitW =
        // 814/640 ≈ 1.27 and fitH = 440/960 ≈ 0.458.
        float fitW = Math.max(0.1f, (f_96543_ - 40f) / BASE_W);
        float fitH = Math.max(0.1f, (f_96544_ - 40f) / BASE_H);
        float maxScale = Math.min(fitW, fitH);
        if (maxScale > 1.1f) maxScale = 1.1f; // evitar pixelado excesivo en pantallas grandes

        // Los tres tamaños: 70 % del máximo, 85 %, 100 %
        float[] scales = { maxScale * 0.70f, maxScale * 0.85f, maxScale };
        // Continuing that example at index 1: sc ≈ 0.39, texW = 249, texH = 374, gx = (854-249)/2
        // = 302 and gy = (480-374)/2 = 53.
        sc   = scales[scaleIdx];
        texW = Math.round(BASE_W * sc);
        texH = Math.round(BASE_H * sc);
        gx   = (f_96543_ - texW) / 2;
        gy   = (f_96544_ - texH) / 2;
    }

    /** Lee el capability del jugador local. */
    private void refreshStats() {
        // When the player or capability is absent, stats is left unchanged and the previous
        // snapshot stays in use.
        if (f_96541_ == null || f_96541_.f_91074_ == null) return;
        PlayerStatsCapability.get(f_96541_.f_91074_)
            .ifPresent(ps -> this.stats = ps);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Helpers de coordenadas (todos aplican sc)
    // ─────────────────────────────────────────────────────────────────────────

    private int sx(int bx) { return gx + Math.round(bx * sc); }
    private int sy(int by) { return gy + Math.round(by * sc); }
    private int cx(int x)  { return sx(BASE_CX + x); }
    private int cy(int y)  { return sy(BASE_CY + y); }
    /**
     * This never returns less than 1, so one-pixel borders and separators do not vanish at small
     * scales. At sc 0.39, s(1) would round to 0 but becomes 1.
     */
    private int s (int v)  { return Math.max(1, Math.round(v * sc)); }

    // ─────────────────────────────────────────────────────────────────────────
    // Animación: easeOutBack + jiggle
    // ─────────────────────────────────────────────────────────────────────────

    /** Actualiza animProgress cada frame usando tiempo real. */
    private void updateAnimation() {
        if (animDone) return;
        long elapsed = System.currentTimeMillis() - animStartTime;
        float raw = elapsed / (float) ANIM_DURATION_MS;
        // easeOutBack(0) is 0 and easeOutBack(1) is 1, but values in between rise above 1, so
        // everything that reads animProgress must tolerate anim > 1.
        animProgress = easeOutBack(Math.min(raw, 1f));
        // Snapping to exactly 1 and setting animDone stops further time reads. Button drawing,
        // clicks and the tooltip all wait on animDone.
        if (raw >= 1f) { animProgress = 1f; animDone = true; }
    }

    /**
     * Curva easeOutBack: el GUI "rebota" un poco al aparecer.
     * c1 = 1.70158 produce un rebote suave (sobrepasa el 100 % ~10 %).
     */
    private float easeOutBack(float t) {
        float c1 = 1.70158f;
        float c3 = c1 + 1f;
        // At t = 0 this gives 1 - 2.70158 + 1.70158 = 0, and at t = 1 it gives exactly 1.
        return 1f + c3 * (float) Math.pow(t - 1f, 3) + c1 * (float) Math.pow(t - 1f, 2);
    }

    /** Offset Y para el jiggle de un botón (0 si ya terminó la animación). */
    private float getJiggle(int idx) {
        long elapsed = System.currentTimeMillis() - btnClickTime[idx];
        if (elapsed >= JIGGLE_DURATION_MS) return 0f;
        // 6π per unit of t gives three full sine cycles over 280 ms, damped linearly to 0. The
        // offset peaks at about 2.3 px at t = 1/12 (1 × 11/12 × 2.5).
        float t = elapsed / (float) JIGGLE_DURATION_MS;
        // Seno × (1-t) → se desvanece; 3 ciclos → vibra varias veces
        return (float) Math.sin(t * Math.PI * 6) * (1f - t) * 2.5f;
    }

    private void triggerJiggle(int idx) {
        if (idx >= 0 && idx < BTN_COUNT) btnClickTime[idx] = System.currentTimeMillis();
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Construcción de botones
    // ─────────────────────────────────────────────────────────────────────────

    private void rebuildButtons() {
        m_169413_();               // limpia todos los widgets existentes
        // With no stats, no buttons exist, and only a later call to this method creates them.
        if (stats == null) return;

        // step must match the row step in drawStats so each button lines up with its row.
        int btnW = s(44), btnH = s(16), step = s(80);

        SpendPointPacket.StatType[] types = {
            SpendPointPacket.StatType.HP,
            SpendPointPacket.StatType.DEFENSE,
            SpendPointPacket.StatType.SPEED,
            SpendPointPacket.StatType.EVASION,
            SpendPointPacket.StatType.DAMAGE
        };
        // canUp and the tooltip strings are baked into each button when it is built, so changes to
        // stats or config only show after the next rebuildButtons.
        boolean[] canUp = {
            stats.getHpUpgrades()      < RPGConfig.MAX_HP_UPGRADES     .get(),
            stats.getDefenseUpgrades() < RPGConfig.MAX_DEFENSE_UPGRADES.get(),
            stats.getSpeedUpgrades()   < RPGConfig.MAX_SPEED_UPGRADES  .get(),
            stats.getEvasionUpgrades() < RPGConfig.MAX_EVASION_UPGRADES.get(),
            stats.getDamageUpgrades()  < RPGConfig.MAX_DAMAGE_UPGRADES .get()
        };
        String[] t1 = {
            I18n.m_118938_("rpgslk.tooltip.cost",   RPGConfig.HP_COST     .get()),
            I18n.m_118938_("rpgslk.tooltip.cost",   RPGConfig.DEFENSE_COST.get()),
            I18n.m_118938_("rpgslk.tooltip.cost",   RPGConfig.SPEED_COST  .get()),
            I18n.m_118938_("rpgslk.tooltip.cost",   RPGConfig.EVASION_COST.get()),
            I18n.m_118938_("rpgslk.tooltip.cost",   RPGConfig.DAMAGE_COST .get())
        };
        String[] t2 = {
            I18n.m_118938_("rpgslk.tooltip.hp",      RPGConfig.HP_PER_UPGRADE     .get()),
            I18n.m_118938_("rpgslk.tooltip.defense", RPGConfig.DEFENSE_PER_UPGRADE.get()),
            I18n.m_118938_("rpgslk.tooltip.speed",   RPGConfig.SPEED_PER_UPGRADE  .get()),
            I18n.m_118938_("rpgslk.tooltip.evasion", RPGConfig.EVASION_PER_UPGRADE.get()),
            I18n.m_118938_("rpgslk.tooltip.damage",  RPGConfig.DAMAGE_PER_UPGRADE .get())
        };

        // ── Botones ▲ de mejora de stats ──────────────────────────────────────
        int bx = cx(402);
        for (int i = 0; i < 5; i++) {
            int by = cy(130) + i * step - s(2);
            addStatBtn(bx, by, btnW, btnH, types[i], canUp[i], t1[i], t2[i], i);
        }

        // ── Botón Reset de Stats ──────────────────────────────────────────────
        boolean canReset = !stats.hasUsedReset();
        int rw = s(130), rh = s(16);
        // The reset button is placed one row step below the fifth stat row.
        int rx = cx(160), ry = cy(130) + 5 * step;
        String resetLabel = I18n.m_118938_(canReset ? "rpgslk.gui.btn_reset" : "rpgslk.gui.btn_reset_used");
        addScrollSpecialBtn(rx, ry, rw, rh, resetLabel, canReset, 5, () -> {
            playResetSound();
            PacketHandler.CHANNEL.sendToServer(
                    new SpendPointPacket(SpendPointPacket.StatType.RESET));
            refreshStats();
            rebuildButtons();
        });

        // ── Botón Multiplicador (1× / 2× / 3×) ───────────────────────────────
        int mw = s(80), mh = s(16);
        int mx2 = cx(185);                        // debajo de Reset
        int my2 = ry + rh + s(10);               // 10 px (escalados) debajo del botón Reset

        addScrollSpecialBtn(mx2, my2, mw, mh, "⚡ " + MULT_LABELS[multIdx], true, 6, () -> {
            // This cycles 1× → 2× → 3× → 1×. A rebuild is needed because each upgrade button bakes
            // in the multiplier.
            multIdx = (multIdx + 1) % MULTIPLIERS.length;
            rebuildButtons();
        });

        // ── Botón Escala (anclado al borde izquierdo) ─────────────────────────
        int scW = s(28), scH = s(16);
        int scX = gx - scW - s(6);       // justo a la izquierda del GUI
        int scY = gy + (texH - scH) / 2; // centrado verticalmente

        addScrollSpecialBtn(scX, scY, scW, scH, SCALE_LABELS[scaleIdx], true, 7, () -> {
            // recalcScale must run before the rebuild so the new buttons use the new gx, gy and
            // sc.
            scaleIdx = (scaleIdx + 1) % SCALE_LABELS.length;
            recalcScale();
            rebuildButtons(); // reposiciona todos los botones
        });
    }

    /** Botón de mejora de stat (lado derecho). idx 0-4 → jiggle. */
    private void addStatBtn(int x, int y, int bw, int bh, SpendPointPacket.StatType type,
                            boolean canUp, String t1, String t2, int idx) {
        int mult = MULTIPLIERS[multIdx];
        // This is evaluated once, when the button is built. The button is usable only while the
        // stat is below its cap and the player holds at least the full multiplier in points. For
        // example, 2 points with ×3 selected leaves it disabled.
        boolean active = canUp && stats != null && stats.getStatPoints() >= mult;
        String label = canUp ? ("▲ ×" + mult) : I18n.m_118938_("rpgslk.gui.btn_max");

        m_142416_(new Button(Button.m_253074_(Component.m_237113_(label), btn -> {
            if (active && animDone) {
                triggerJiggle(idx);
                upgradeGlowTime[idx] = System.currentTimeMillis();
                playUpgradeSound();
                // One packet is sent per point, so ×3 sends three separate spend requests for the
                // same stat.
                for (int i = 0; i < mult; i++) {
                    PacketHandler.CHANNEL.sendToServer(new SpendPointPacket(type));
                }
                refreshStats();
                rebuildButtons();
            }
        }).m_252794_(x, y).m_253046_(bw, bh)) {
            { f_93623_ = active; } // sin puntos suficientes se dibuja apagado

            @Override
            public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
                // Skipping the draw only hides the button. The click handler checks animDone
                // separately, so hidden buttons also ignore clicks.
                if (!animDone) return; // invisible hasta que termina la animación de apertura
                float j = getJiggle(idx);
                // This push is paired with the pop below under the same j != 0 test, and the two
                // must stay balanced.
                if (j != 0f) { g.m_280168_().m_85836_(); g.m_280168_().m_252880_(0f, j, 0f); }
                renderScrollButton(g, this, !canUp || !f_93623_, m_274382_() && f_93623_,
                    m_6035_().getString());
                if (j != 0f) g.m_280168_().m_85849_();
                // Tooltip strings are collected during the widget pass and drawn after super
                // render, so the tooltip lands on top.
                if (m_274382_()) { tip1 = t1; tip2 = t2; }
            }
        });
    }

    /**
     * Botón especial estilo "scroll" (sin fondo de textura).
     * @param idx   Índice para el jiggle (5=reset, 6=mult, 7=escala).
     */
    private void addScrollSpecialBtn(int x, int y, int bw, int bh, String label,
                                     boolean enabled, int idx, Runnable action) {
        m_142416_(new Button(Button.m_253074_(Component.m_237113_(label), btn -> {
            if (enabled && animDone) { triggerJiggle(idx); action.run(); }
        }).m_252794_(x, y).m_253046_(bw, bh)) {
            @Override
            public void m_87963_(GuiGraphics g, int mx, int my, float pt) {
                if (!animDone) return; // invisible hasta que termina la animación de apertura
                float j = getJiggle(idx);
                if (j != 0f) { g.m_280168_().m_85836_(); g.m_280168_().m_252880_(0f, j, 0f); }
                // && binds tighter than ||, so the multiplier button (idx 6) is always drawn
                // highlighted while enabled, hovered or not.
                renderScrollButton(g, this, !enabled, m_274382_() && enabled || (idx == 6 && enabled),
                    m_6035_().getString());
                if (j != 0f) g.m_280168_().m_85849_();
            }
        });
    }

    /**
     * Renderiza un botón de estilo "scroll" con rectángulo semitransparente
     * y borde sutil que combina con la textura del GUI.
     */
    private void renderScrollButton(GuiGraphics g, Button btn, boolean disabled, boolean hovered,
                                    String label) {
        // Colores de estado: fondo, borde, texto
        int bg, brd, fg;
        if (disabled) {
            bg  = 0x22000000; brd = 0x33000000; fg = 0xFF9A8070; // apagado
        } else if (hovered) {
            bg  = 0x66501800; brd = 0xCC7B4A10; fg = 0xFF1A0800; // resaltado
        } else {
            bg  = 0x44300E00; brd = 0x886B3010; fg = 0xFF3A1800; // normal
        }
        int x = btn.m_252754_(), y = btn.m_252907_();
        int w = btn.m_5711_(),   h = btn.m_93694_();
        g.m_280509_(x,         y,         x + w,     y + h,     bg);  // relleno
        g.m_280509_(x,         y,         x + w,     y + 1,     brd); // borde top
        g.m_280509_(x,         y + h - 1, x + w,     y + h,     brd); // borde bottom
        g.m_280509_(x,         y,         x + 1,     y + h,     brd); // borde left
        g.m_280509_(x + w - 1, y,         x + w,     y + h,     brd); // borde right
        int tw = f_96547_.m_92895_(label);
        // The label is centred assuming an 8 px text height.
        g.m_280056_(f_96547_, label, x + (w - tw) / 2, y + (h - 8) / 2, fg, false);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Renderizado principal
    // ─────────────────────────────────────────────────────────────────────────

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // These are cleared before the widgets render because stat buttons set them again only
        // while hovered. As a result, only the currently hovered button shows a tooltip.
        tip1 = tip2 = null;

        // ── Animación: avanza el progreso ────────────────────────────────────
        updateAnimation();
        float anim = animProgress; // 0→1 con easeOutBack (puede ser >1 en el pico del rebote)

        // ── Fondo oscuro animado ──────────────────────────────────────────────
        // Alfa de 0 a 0x55 (85 en decimal) según animación
        int darkAlpha = (int)(0x55 * anim);
        // At the peak of the bounce anim is about 1.1, which gives (int)(0x55 × 1.1) = 93, still
        // within the alpha byte.
        g.m_280509_(0, 0, f_96543_, f_96544_, darkAlpha << 24);

        // ── Textura del GUI animada ───────────────────────────────────────────
        // El alto crece con la animación, centrado verticalmente
        int   aH      = Math.max(2, Math.round(texH * anim));
        // During the overshoot aH exceeds texH and aOffY goes negative, so the texture briefly
        // grows past its resting bounds.
        int   aOffY   = (texH - aH) / 2;          // centrado verticalmente
        // Ancho interpola entre 70 % y 100 % según animación
        float xScale  = 0.7f + 0.3f * anim;       // 0.7 → 1.0
        int   aW      = Math.round(texW * xScale);
        int   aOffX   = (texW - aW) / 2;           // centrado horizontalmente

        // Fade-in: la textura se va haciendo opaca más rápido que la escala
        float alpha = Math.min(1f, anim * 1.5f); // llega a 1.0 al 66 % de la animación

        // Recortar el área de la textura con scissor test (GL estándar de OpenGL).
        // Las coordenadas del scissor empiezan desde la esquina INFERIOR-izquierda.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        double scFactor = f_96541_.m_91268_().m_85449_(); // e.g. 2.0 en HiDPI
        int winH = f_96541_.m_91268_().m_85442_();        // altura ventana (píxeles físicos)
        // Scissor takes framebuffer pixels, so GUI coordinates are multiplied by the window scale
        // factor and Y is flipped. Example: scFactor 2, winH 960, top 53 and aH 374 give y = 960 -
        // 106 - 748 = 106.
        RenderSystem.enableScissor(
            (int)((gx + aOffX)          * scFactor),                       // X izquierda
            winH - (int)((gy + aOffY)   * scFactor) - (int)(aH * scFactor), // Y desde abajo
            (int)(aW * scFactor),                                          // ancho
            (int)(aH * scFactor)                                           // alto
        );

        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        // The full 640×960 source is stretched into the animated aW×aH rectangle.
        g.m_280411_(TEXTURE,
            gx + aOffX, gy + aOffY, aW, aH,
            0, 0, BASE_W, BASE_H,
            BASE_W, BASE_H);

        // Both resets must happen before content and widgets are drawn. Otherwise the shader alpha
        // would also fade them, and the scissor would clip the scale button, which sits left of
        // the GUI.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.disableScissor();

        // ── Contenido (solo se dibuja cuando la animación casi terminó) ───────
        // Se revelan al 80 % de la animación para evitar texto flotando a destiempo
        if (anim > 0.8f) {
            // Example: anim 0.9 gives ca 0.5.
            float ca = (anim - 0.8f) / 0.2f; // 0→1 durante el último 20 %
            // Retries every frame until the capability becomes available.
            if (stats == null) refreshStats();
            drawTitle(g, ca);
            drawBadges(g, ca);
            drawXPBar(g, ca);
            drawStats(g, ca);
        }

        // ── Widgets (botones) – la lógica va siempre, el dibujo está condicionado ──
        super.m_88315_(g, mx, my, pt);

        // ── Tooltip ───────────────────────────────────────────────────────────
        if (tip1 != null && animDone) drawTooltip(g, mx, my);
    }

    /** Mezcla alphaFactor (0-1) con el canal alfa de un color ARGB. */
    private int withAlpha(int color, float alphaFactor) {
        // alphaFactor is expected in the range 0-1. For example, C_SEP alpha 0x44 (68) with factor
        // 0.5 gives 34 (0x22), and the RGB bits are untouched.
        int a = (int)(((color >> 24) & 0xFF) * alphaFactor);
        return (a << 24) | (color & 0x00FFFFFF);
    }

    // ── Título ────────────────────────────────────────────────────────────────

    private void drawTitle(GuiGraphics g, float alpha) {
        String t = I18n.m_118938_("rpgslk.gui.title");
        int tw = f_96547_.m_92895_(t);
        int tx = sx(BASE_CX) + (s(BASE_CW) - tw) / 2;
        int ty = cy(15);
        g.m_280056_(f_96547_, t, tx + 1, ty + 1, withAlpha(0x22000000, alpha), false); // sombra
        g.m_280056_(f_96547_, t, tx,     ty,     withAlpha(C_TITLE,      alpha), false);
        g.m_280509_(cx(10), cy(35), cx(440), cy(36), withAlpha(C_SEP, alpha));
    }

    // ── Badges de nivel y puntos ──────────────────────────────────────────────

    private void drawBadges(GuiGraphics g, float alpha) {
        if (stats == null) return;

        // Nivel (izquierda)
        String levelStr = I18n.m_118938_("rpgslk.gui.level") + stats.getLevel();
        g.m_280056_(f_96547_, levelStr, cx(6), cy(50), withAlpha(C_HEAD, alpha), false);

        // Puntos de stat (derecha)
        String pts = I18n.m_118938_("rpgslk.gui.points", stats.getStatPoints());
        int ptsX = cx(390) - f_96547_.m_92895_(pts);
        g.m_280056_(f_96547_, pts, ptsX, cy(50), withAlpha(stats.getStatPoints() > 0 ? C_POINTS : C_DIM, alpha), false);

        g.m_280509_(cx(10), cy(70), cx(440), cy(71), withAlpha(C_SEP, alpha));
    }

    // ── Barra de XP ───────────────────────────────────────────────────────────

    private void drawXPBar(GuiGraphics g, float alpha) {
        if (stats == null) return;

        boolean maxed = stats.getLevel() >= RPGConfig.MAX_LEVEL.get();
        // max(…, 1) avoids division by zero when the next-level requirement is 0, and at max level
        // the bar is shown full. Example: 30 of 120 XP gives pct 0.25.
        float pct = maxed ? 1f : (float)stats.getCurrentXP() / Math.max(stats.getXpToNextLevel(), 1L);

        int bx = cx(8) , by = cy(85);
        int bw = s(434), bh = s(14);

        g.m_280509_(bx, by, bx+bw, by+bh, withAlpha(0x44000000, alpha)); // fondo
        // The fill is inset one pixel inside the border on each side. At sc 0.39 bw is 169, so pct
        // 0.25 fills 167 × 0.25 = 41 px.
        int fw = (int)((bw - 2) * pct);
        if (fw > 0) {
            g.m_280509_(bx+1, by+1, bx+1+fw, by+bh-1, withAlpha(0xAA6B3A00, alpha)); // relleno
            g.m_280509_(bx+1, by+1, bx+1+fw, by+3,    withAlpha(0x22FFFFFF, alpha)); // brillo
        }
        g.m_280509_(bx,      by,      bx+bw, by+1,   withAlpha(0x66000000, alpha)); // borde up
        g.m_280509_(bx,      by+bh-1, bx+bw, by+bh,  withAlpha(0x66000000, alpha)); // borde dn
        g.m_280509_(bx,      by,      bx+1,  by+bh,  withAlpha(0x66000000, alpha)); // borde lf
        g.m_280509_(bx+bw-1, by,      bx+bw, by+bh,  withAlpha(0x66000000, alpha)); // borde rt

        String xp = maxed
            ? I18n.m_118938_("rpgslk.gui.xp_max")
            : I18n.m_118938_("rpgslk.gui.xp_format", stats.getCurrentXP(), stats.getXpToNextLevel());
        g.m_280056_(f_96547_, xp, bx + (bw - f_96547_.m_92895_(xp)) / 2, by + (bh - 8) / 2, withAlpha(0xFFEEDDBB, alpha), true);

        g.m_280509_(cx(10), cy(110), cx(440), cy(111), withAlpha(C_SEP, alpha));
    }

    // ── Lista de stats ────────────────────────────────────────────────────────

    private void drawStats(GuiGraphics g, float alpha) {
        if (stats == null) return;

        StatRow[] rows = {
            new StatRow("❤",
                I18n.m_118938_("rpgslk.stat.hp"),
                String.format("%.0f ", 20.0 + stats.getBonusHP()) + I18n.m_118938_("rpgslk.stat.hp.unit"),
                stats.getHpUpgrades() + "/" + RPGConfig.MAX_HP_UPGRADES.get(),
                (float)stats.getHpUpgrades() / RPGConfig.MAX_HP_UPGRADES.get(),
                0xBB7B0000),
            new StatRow("🛡",
                I18n.m_118938_("rpgslk.stat.defense"),
                String.format("%.1f%%", stats.getDefensePercent()),
                stats.getDefenseUpgrades() + "/" + RPGConfig.MAX_DEFENSE_UPGRADES.get(),
                (float)stats.getDefenseUpgrades() / RPGConfig.MAX_DEFENSE_UPGRADES.get(),
                0xBB1A3A6A),
            new StatRow("⚡",
                I18n.m_118938_("rpgslk.stat.speed"),
                "+" + stats.getSpeedUpgrades() + " " + I18n.m_118938_("rpgslk.stat.speed.unit"),
                stats.getSpeedUpgrades() + "/" + RPGConfig.MAX_SPEED_UPGRADES.get(),
                (float)stats.getSpeedUpgrades() / RPGConfig.MAX_SPEED_UPGRADES.get(),
                0xBBAA7700),
            new StatRow("✦",
                I18n.m_118938_("rpgslk.stat.evasion"),
                String.format("%.1f%%", stats.getEvasionChance()),
                stats.getEvasionUpgrades() + "/" + RPGConfig.MAX_EVASION_UPGRADES.get(),
                (float)stats.getEvasionUpgrades() / RPGConfig.MAX_EVASION_UPGRADES.get(),
                0xBB006640),
            new StatRow("⚔",
                I18n.m_118938_("rpgslk.stat.damage"),
                String.format("+%.1f", stats.getBonusDamage()),
                stats.getDamageUpgrades() + "/" + RPGConfig.MAX_DAMAGE_UPGRADES.get(),
                (float)stats.getDamageUpgrades() / RPGConfig.MAX_DAMAGE_UPGRADES.get(),
                0xBB5A1A00)
        };

        int step = s(80), barW = s(392);

        for (int i = 0; i < rows.length; i++) {
            StatRow r = rows[i];
            // Rows use the same origin and step as the upgrade buttons in rebuildButtons.
            int ry = cy(130) + i * step;
            int lx = cx(8);

            // Separador entre filas
            if (i > 0) g.m_280509_(cx(6), ry - s(12), cx(444), ry - s(11), withAlpha(0x22000000, alpha));

            // ── Pulsación de upgrade: halo de color que se desvanece ───────────
            long glowElapsed = System.currentTimeMillis() - upgradeGlowTime[i];
            if (glowElapsed < GLOW_DURATION_MS) {
                float glowT  = 1f - glowElapsed / (float) GLOW_DURATION_MS;
                float ga     = glowT * alpha;
                // Alpha is forced to full so the row colour's own 0xBB alpha does not weaken the
                // glow. Each layer's alpha is set separately below.
                int gcolor   = r.color() | 0xFF000000; // alfa completo
                int ix = lx - 1, iy = ry - 1;
                int iw = f_96547_.m_92895_(r.icon()) + 2, ih = 10;
                // 3 capas concéntricas que se desvanecen a medida que avanza el tiempo
                for (int layer = 3; layer >= 1; layer--) {
                    int pad = layer * s(3);
                    // Inner layers are brighter: at ga 1, layer 1 gets alpha 45 and layer 3 only
                    // 15. Outer layers are drawn first, so inner ones paint over them.
                    int lc  = ((int)(ga * 0.18f / layer * 255) << 24) | (gcolor & 0x00FFFFFF);
                    g.m_280509_(ix - pad, iy - pad, ix + iw + pad, iy + ih + pad, lc);
                }
                // Borde brillante sobre el ícono
                g.m_280509_(ix - 1, iy - 1, ix + iw + 1, iy + ih + 1,
                    ((int)(ga * 200) << 24) | (gcolor & 0x00FFFFFF));
                // Destello blanco que late mientras dura el glow
                float pulse = (float) Math.sin(glowElapsed / 60.0) * 0.5f + 0.5f;
                // pulse uses sin(elapsed/60), which has a period of about 377 ms, so it beats just
                // under twice within the 700 ms glow.
                g.m_280509_(ix, iy, ix + iw, iy + ih,
                    ((int)(glowT * pulse * 180) << 24) | 0xFFFFFF);
            }

            // Nombre completo del stat con ícono como prefijo
            int valX = lx + Math.max(s(160), f_96547_.m_92895_(r.icon() + "  " + r.name()) + 15);
            // The value column starts at least s(160) from the row start, or 15 px past the label
            // when the label is longer.
            g.m_280056_(f_96547_, r.icon() + "  " + r.name(), lx,   ry, withAlpha(C_HEAD,  alpha), false);
            g.m_280056_(f_96547_, r.val(),                    valX, ry, withAlpha(C_VALUE, alpha), false);
            int lvW = f_96547_.m_92895_(r.lvl());
            g.m_280056_(f_96547_, r.lvl(),                    cx(400) - lvW, ry, withAlpha(C_DIM, alpha), false);

            // Barra de progreso de upgrade
            int pbY = ry + 15, pbH = s(6);
            // Clamped so a count above the configured maximum never draws past the bar.
            float p = Math.min(r.pct(), 1f);
            g.m_280509_(lx, pbY, lx+barW, pbY+pbH, withAlpha(0x33000000, alpha));       // fondo
            if (p > 0f) {
                g.m_280509_(lx, pbY, lx+(int)(barW*p), pbY+pbH, withAlpha(r.color(), alpha)); // relleno
                g.m_280509_(lx, pbY, lx+(int)(barW*p), pbY+1,   withAlpha(0x22FFFFFF, alpha)); // brillo
            }
        }
    }

    // ── Tooltip ───────────────────────────────────────────────────────────────

    private void drawTooltip(GuiGraphics g, int mx, int my) {
        int tw = Math.max(f_96547_.m_92895_(tip1),
                          tip2 != null ? f_96547_.m_92895_(tip2) : 0) + 12;
        // One line needs 13 px and two lines need 23 px, with a 10 px line step.
        int th = tip2 != null ? 23 : 13;
        int tx = mx + 10, ty = my - th - 4;
        // The tooltip flips to the left of the cursor when it would pass the right edge, and below
        // the cursor when it would pass the top.
        if (tx + tw > f_96543_) tx = mx - tw - 6;
        if (ty < 0)             ty = my + 8;

        int bg = 0xEEF2E4C2;
        int bd = 0xFF7B5210;

        g.m_280509_(tx-2, ty-2, tx+tw,   ty+th,  bg);
        g.m_280509_(tx-2, ty-2, tx+tw,   ty-1,   bd);
        g.m_280509_(tx-2, ty+th-1, tx+tw, ty+th,  bd);
        g.m_280509_(tx-2, ty-2, tx-1,    ty+th,   bd);
        g.m_280509_(tx+tw-1, ty-2, tx+tw, ty+th,  bd);

        g.m_280056_(f_96547_, tip1, tx+3, ty+2, 0xFF1A0A00, false);
        if (tip2 != null) g.m_280056_(f_96547_, tip2, tx+3, ty+12, 0xFF8A7060, false);
    }

    @Override
    public boolean m_7043_() { return false; }
}
