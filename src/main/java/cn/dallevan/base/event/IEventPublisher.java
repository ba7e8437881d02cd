/*
 * The framework's event bus, handed in by the host: what a channel publishes reaches the host, and
 * what the host publishes reaches every registered receiver.
 */
package cn.dallevan.base.event;

public interface IEventPublisher {

    void publish(int code, Object data);

    void register(BaseReceiver receiver);

    void unregister(BaseReceiver receiver);
}
