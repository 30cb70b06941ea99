package com.dorverel.app.lib_common_ui.activity;

/** A result page that lays its goods out as a grid or a list. */
public interface DefaultPageSearchImp {
    void setGrid(boolean grid);
}
