/*
 * Describes a footer with marked words, a title, a protocol flag and text, and a list of protocol
 * entries, all through plain getters and setters with no logic.
 */
package com.lanlato.main.ui.bean;

import java.util.List;

public class FootConfigBean {

    private String markedwords;
    private String title;
    /**
     * An int flag rather than a boolean; this class does not tie it to protocolText or
     * protocolOptions, so callers must keep them consistent.
     */
    private int hasProtocol;
    private String protocolText;
    /**
     * The list reference is stored and returned unchanged and may be null when never set.
     */
    private List<ProtocolOptionsBean> protocolOptions;

    public String getMarkedwords() {
        return markedwords;
    }

    public void setMarkedwords(String markedwords) {
        this.markedwords = markedwords;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHasProtocol() {
        return hasProtocol;
    }

    public void setHasProtocol(int hasProtocol) {
        this.hasProtocol = hasProtocol;
    }

    public String getProtocolText() {
        return protocolText;
    }

    public void setProtocolText(String protocolText) {
        this.protocolText = protocolText;
    }

    public List<ProtocolOptionsBean> getProtocolOptions() {
        return protocolOptions;
    }

    public void setProtocolOptions(List<ProtocolOptionsBean> protocolOptions) {
        this.protocolOptions = protocolOptions;
    }

    /**
     * One protocol entry as a name and url pair; static, so it can be built without a
     * FootConfigBean, and neither class implements Serializable.
     */
    public static class ProtocolOptionsBean{

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
