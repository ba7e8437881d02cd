/*
 * Initialization state of a channel; BaseChannelAdapter.init sets INITING before doInit.
 */
package cn.dallevan.base.adapter;

/**
 * 渠道初始化状态
 */
public enum InitState {
    NO_INIT,
    INITING,
    INITED
}
