package MinoVia.rpgslk.gui;

/**
 * Datos de una fila de stat
 */
record StatRow(String icon, String name, String val, String lvl, float pct, int color) {}
