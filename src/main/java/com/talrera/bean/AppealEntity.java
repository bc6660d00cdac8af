/*
 * Pairs one game record with its list of appeal entries.
 */
package com.talrera.bean;

import java.util.List;

public class AppealEntity {
    public AppealGameRecord gameRecord;
    public List<AppealListInfo> appeal_catalog;
}
