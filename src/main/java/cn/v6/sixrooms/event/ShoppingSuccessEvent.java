package cn.v6.sixrooms.event;

/**
 * 购买商品成功
 */
public class ShoppingSuccessEvent {
}
