package com.jp.protection.priv.pro.lserver.mx;

import dev.util.rule.ComplexCondition;

/**
 * The access list of a request type: its allow (first) or deny (second) condition.
 */
public interface AccessListMgrMBean
{
    /**
     * updateCondition replaces the condition that getCondition returns for the same requestType
     * and first.
     */
    public ComplexCondition getCondition(int requestType, boolean first);

    public void updateCondition(ComplexCondition condition, int requestType, boolean first);
}
