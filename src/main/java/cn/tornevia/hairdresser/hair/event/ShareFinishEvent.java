/*
 * Event object with no fields, where the class alone is the message, so any two instances are
 * interchangeable.
 */
package cn.tornevia.hairdresser.hair.event;

public class ShareFinishEvent {
    public ShareFinishEvent() {
    }
}
