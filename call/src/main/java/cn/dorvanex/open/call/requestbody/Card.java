package cn.dorvanex.open.call.requestbody;

/**
 * 消息内容卡片
 *
 */
public interface Card {
}
