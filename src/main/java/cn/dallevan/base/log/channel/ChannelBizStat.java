/*
 * Statistic items that LogHelper logs as one line, marked succ or fail.
 */
package cn.dallevan.base.log.channel;

/**
 * 渠道业务统计项：本地调用与渠道回调的登录、支付
 */
public enum ChannelBizStat {
    LOCAL_LOGIN,
    REMOTE_LOGIN,
    LOCAL_PAY,
    REMOTE_PAY
}
