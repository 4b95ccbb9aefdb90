/*
 * A MessageBean subtype for a message-handling exception; it declares no fields of its own.
 */
package cn.v6.sixrooms.bean;

import cn.v6.sixrooms.v6library.bean.MessageBean;

/**
 * An exception raised while handling a socket message.
 */
public class CustomExceptionBean extends MessageBean {
    private static final long serialVersionUID = 1L;
}
