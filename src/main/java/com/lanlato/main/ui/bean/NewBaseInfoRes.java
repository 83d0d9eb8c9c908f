/*
 * Option lists are keyed by string, each reusing NewBaseInfo.Third choice entries.
 */
package com.lanlato.main.ui.bean;

import java.util.List;
import java.util.Map;

public class NewBaseInfoRes {
    public Map<String, Object> fillInTheInformationReq4;

    public Map<String, List<NewBaseInfo.Third>> option;

    public String config;
}
