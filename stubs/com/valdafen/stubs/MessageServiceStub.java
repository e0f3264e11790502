/*
 * Stand-in for the message history service of the TV's IM component: the chat messages, kept in
 * memory and shared with the IM stand-in, which adds what is sent and received.
 */
package com.valdafen.stubs;

import com.valdafen.im.aidl.IMessageService;
import com.valdafen.im.aidl.JRMMessage;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageServiceStub extends IMessageService.Stub {
    private final List<JRMMessage> mMessages = new ArrayList<JRMMessage>();

    @Override
    public synchronized void addMessage(int bbNo, int selfBBNo, int toBBNo, long timeStamp,
            String body) {
        JRMMessage msg = new JRMMessage();
        msg.bbNO = bbNo;
        msg.sender = selfBBNo;
        msg.to = toBBNo;
        msg.timeStamp = timeStamp;
        msg.messageBody = body;
        mMessages.add(msg);
    }

    @Override
    public synchronized void deleteMessage(int bbNo, long startTime, long endTime) {
        for (Iterator<JRMMessage> it = mMessages.iterator(); it.hasNext(); ) {
            JRMMessage msg = it.next();
            if (msg.bbNO == bbNo && msg.timeStamp >= startTime && msg.timeStamp <= endTime) {
                it.remove();
            }
        }
    }

    @Override
    public synchronized List<JRMMessage> getMessage(int bbNo) {
        List<JRMMessage> found = new ArrayList<JRMMessage>();
        for (JRMMessage msg : mMessages) {
            if (msg.bbNO == bbNo) {
                found.add(msg);
            }
        }
        found.sort((a, b) -> Long.compare(a.timeStamp, b.timeStamp));
        return found;
    }

    @Override
    public boolean exportMessage(int bbNo, String filePath) {
        try (Writer out = new FileWriter(filePath)) {
            for (JRMMessage msg : getMessage(bbNo)) {
                out.write(msg.timeStamp + " " + msg.sender + "->" + msg.to + ": " + msg.messageBody + "\n");
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void destroyService() {
        // nothing to release: the history lives in memory with the component
    }
}
