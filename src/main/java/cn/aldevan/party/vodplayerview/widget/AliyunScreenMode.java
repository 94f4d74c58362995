/*
 * Defines exactly two screen modes, Small and Full, with no other state.
 */
package cn.aldevan.party.vodplayerview.widget;

/**
 * 全屏/非全屏 枚举
 *
 */

public enum AliyunScreenMode {
    Small,
    Full
}
