/*
 * Tracks one client's bind attempt and reports its outcome as a stats event. register attaches the
 * listener to the client and captures the current connection, whose host goes into the event.
 * onStateChanged remembers only the first transition out of binding and schedules a StatsJob.
 * reportStats detaches the listener and adds at most one event to StatsHandler.
 */
package com.xiaomi.stats;

import com.xiaomi.push.service.ClientRegistry;
import com.xiaomi.push.service.XMPushService;
import com.xiaomi.push.thrift.StatsEvent;
import com.xiaomi.push.thrift.StatsEventType;
import com.xiaomi.smack.Connection;

class BindStatsListener implements ClientRegistry.ClientInfo.StateListener {
    private Connection connection;
    private int reason;
    private boolean stateChanged = false;
    private boolean reported = false;
    private XMPushService service;
    private ClientRegistry.BindState state;
    private ClientRegistry.ClientInfo owner;

    BindStatsListener(XMPushService service, ClientRegistry.ClientInfo clientInfo) {
        this.service = service;
        this.state = ClientRegistry.BindState.binding;
        this.owner = clientInfo;
    }

    private void unregister() {
        this.owner.removeStateListener(this);
    }

    final void reportStats() {
        unregister();
        // reported stops a second event from being added when reportStats runs again; reason 11
        // marks the report as done without emitting anything.
        if (this.stateChanged && !this.reported) {
            this.reported = true;
            if (this.reason == 11) {
                return;
            }
            StatsEvent event = StatsHandler.getInstance().createEvent();
            switch (this.state) {
                case unbind:
                    switch (this.reason) {
                        case 17:
                            event.type = StatsEventType.BIND_TCP_READ_TIMEOUT.getValue();
                            break;
                        case 21:
                            event.type = StatsEventType.BIND_TIMEOUT.getValue();
                            break;
                        default:
                            try {
                                // Any other unbind reason is classified from the last exception
                                // the error tracker recorded; toBindError throws
                                // NullPointerException when there is none, which drops the event.
                                ExceptionMapper.ErrorInfo bindError = ExceptionMapper.toBindError(StatsHandler.getErrorTracker().getLastException());
                                event.type = bindError.errorCode.getValue();
                                event.setAnnotation(bindError.message);
                            } catch (NullPointerException e) {
                                // no recorded error, nothing to report
                                event = null;
                            }
                            break;
                    }
                    break;
                case binded:
                    event.type = StatsEventType.BIND_SUCCESS.getValue();
                    break;
                default:
                    break;
            }
            if (event != null) {
                event.setHost(this.connection.getHost());
                event.setUserId(this.owner.userId);
                event.value = 1;
                try {
                    // A non-numeric channel id leaves the channel unset, and the parsed int is
                    // narrowed to a byte.
                    event.setChannelId((byte) Integer.parseInt(this.owner.channelId));
                } catch (NumberFormatException e2) {
                }
                StatsHandler.getInstance().addEvent(event);
            }
        }
    }

    void register() {
        this.owner.addStateListener(this);
        this.connection = this.service.getConnection();
    }

    @Override
    public void onStateChanged(ClientRegistry.BindState oldState, ClientRegistry.BindState newState, int reason) {
        // This is equivalent to !stateChanged && oldState == binding, so after binding to binded
        // and then binded to unbind, only binded and its reason are kept.
        if (!(this.stateChanged || oldState != ClientRegistry.BindState.binding)) {
            this.state = newState;
            this.reason = reason;
            this.stateChanged = true;
        }
        // A job is scheduled on every callback, including transitions that were not recorded.
        this.service.executeJob(new StatsJob(this, 4));
    }
}
