package cn.dorvanex.open.call.requestbody;

/**
 * 消息内容标记接口
 *
 */
public interface Content {
}
