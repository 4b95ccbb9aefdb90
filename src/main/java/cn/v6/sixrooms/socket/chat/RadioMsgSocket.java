/*
 * Extends the chat socket with voice-room commands: each sender fetches the current TCP factory
 * from the inherited chat service, gets a command from RadioSocketUtil and sends it, printing and
 * swallowing any exception. Most senders skip quietly when no factory exists. Two room commands
 * instead go through the chat service's own send with a small JSON body. A RadioMsgListener is
 * handed to the inherited business manager, and every auth change re-issues the voice-list
 * request.
 */
package cn.v6.sixrooms.socket.chat;

import org.json.JSONException;
import org.json.JSONObject;

import cn.v6.sixrooms.socket.RadioSocketUtil;
import cn.v6.sixrooms.v6library.socketcore.TcpFactory;

public class RadioMsgSocket extends ChatMsgSocket {

    public RadioMsgSocket(ChatMsgSocketCallBack callback, String roomID) {
        super(callback, roomID);
    }

    /**
     * Runs the parent's auth handling first, then sends the voice-list request again, so that
     * request follows every auth change.
     */
    @Override
    public void onAuthChange(String authType) {
        super.onAuthChange(authType);
        getVoicelist();
    }

    /**
     * The factory is looked up on every call rather than cached; when it is null the request is
     * dropped, with no retry and nothing reported to the caller. The senders below repeat this
     * pattern.
     */
    public void getVoicelist() {
        try {
            TcpFactory tcpFactory = mChatService.getTcpFactory();
            if (null != tcpFactory) {
                tcpFactory.sendCmd(RadioSocketUtil.makeVoicelistCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uid, rid and sp pass straight into the command builder; nothing here checks them for null or
     * empty values.
     */
    public void sendVoiceStart(String uid, String rid, String sp) {
        try {
            TcpFactory tcpFactory = mChatService.getTcpFactory();
            if (null != tcpFactory) {
                tcpFactory.sendCmd(RadioSocketUtil.makeVoiceStartCommand(uid, rid, sp));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Agree and refuse take the same result string and differ only in which builder makes the
     * command.
     */
    public void sendVoiceAgreeCommand(String result) {

        try {
            mChatService.getTcpFactory().sendCmd(RadioSocketUtil.makeVoiceAgreeCommand(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendVoiceRefuseCommand(String result) {
        try {
            mChatService.getTcpFactory().sendCmd(RadioSocketUtil.makeVoiceRefuseCommand(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendVoiceClose(String uid, String rid) {
        try {
            TcpFactory tcpFactory = mChatService.getTcpFactory();
            if (null != tcpFactory) {
                tcpFactory.sendCmd(RadioSocketUtil.makeVoiceCloseCommand(uid, rid));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendVoiceRequest() {
        try {
            TcpFactory tcpFactory = mChatService.getTcpFactory();
            if (null != tcpFactory) {
                tcpFactory.sendCmd(RadioSocketUtil.makeVoiceRequestCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendVoiceVolume(String result) {
        try {
            TcpFactory tcpFactory = mChatService.getTcpFactory();
            if (null != tcpFactory) {
                tcpFactory.sendCmd(RadioSocketUtil.makeVoiceVolumeCommand(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendVoiceChangeSound(String uid, String sound) {
        try {
            TcpFactory tcpFactory = mChatService.getTcpFactory();
            if (null != tcpFactory) {
                tcpFactory.sendCmd(RadioSocketUtil.makeVoiceChangeSoundCommand(uid, sound));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void sendVoiceGetChannelKey() {
        try {
            TcpFactory tcpFactory = mChatService.getTcpFactory();
            if (null != tcpFactory) {
                tcpFactory.sendCmd(RadioSocketUtil.makeVoiceGetChannelKeyCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whatever RadioSocketUtil.sendPlaySettingMsg returns is what gets sent, so here that helper
     * acts as the command builder, like the make methods used elsewhere.
     */
    public void sendVoicePlaySettingMsg(String uid, String playSettingInfo) {
        try {
            TcpFactory tcpFactory = mChatService.getTcpFactory();
            if (null != tcpFactory) {
                tcpFactory.sendCmd(RadioSocketUtil.sendPlaySettingMsg(uid, playSettingInfo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ac and voiceError go into the error command unchanged; when no factory exists the report is
     * dropped like any other command.
     */
    public void sendVoiceError(String ac, String voiceError) {
        try {
            TcpFactory tcpFactory = mChatService.getTcpFactory();
            if (null != tcpFactory) {
                tcpFactory.sendCmd(RadioSocketUtil.getVoiceErrorCommand(ac, voiceError));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendClearCharmRankCommand() {
        try {
            TcpFactory tcpFactory = mChatService.getTcpFactory();
            if (null != tcpFactory) {
                tcpFactory.sendCmd(RadioSocketUtil.getClearCharmRankCommand());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendLightingCommand(String result) {
        try {
            TcpFactory tcpFactory = mChatService.getTcpFactory();
            if (null != tcpFactory) {
                tcpFactory.sendCmd(RadioSocketUtil.getRadioLightingCommand(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Storage is left to the inherited business manager; this class keeps no listener reference of
     * its own.
     */
    public void setRadioMsgListener(RadioMsgListener radioMsgListener) {
        mSocketBusinessManager.setRadioMsgListener(radioMsgListener);
    }

    /** Asks for the love (hold hands) list of the anchor uid's room, when the live state is "13". */
    public void loveList(String uid) {
        sendRoomCommand("voice_lovelist", uid);
    }

    /** Asks again for the user's stock gifts in the room of ruid. */
    public void sendGetStockGift(String ruid) {
        sendRoomCommand("gift_getstock", ruid);
    }

    /**
     * Room commands use the chat service's send with type t and a JSON body holding only ruid,
     * e.g. loveList("123") sends type voice_lovelist with {"ruid":"123"}. A null ruid gives an
     * empty object, since org.json's put with a null value stores nothing. Only JSONException is
     * caught, so any other failure from send reaches the caller.
     */
    private void sendRoomCommand(String t, String ruid) {
        try {
            mChatService.send(t, new JSONObject().put("ruid", ruid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
