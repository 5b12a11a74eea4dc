/*
 * Reads and writes the condition of the access-list rule for a request type. It chooses the first
 * or second half of the server's PairRule and uses the first rule in that half's list.
 */
package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.pro.lserver.LicensingServer;

import dev.util.rule.ComplexCondition;
import dev.util.rule.DelegatingRule;
import dev.util.rule.PairRule;
import dev.util.rule.Rule;

import java.util.List;

public class AccessListMgr implements AccessListMgrMBean {

	protected LicensingServer fLicensingServer;

	public AccessListMgr(LicensingServer licensingServer) {
		fLicensingServer = licensingServer;
	}

	public ComplexCondition getCondition(int requestType, boolean first) {
		PairRule accessListRule = fLicensingServer.getLicenseServerRules().getAccessListRule(requestType);
		List rules = first ? accessListRule.getFirst().getFirst() : accessListRule.getSecond().getFirst();
		// An empty list yields a new ComplexCondition(false) that is not stored anywhere.
		// Otherwise the first rule's condition is cast, so it must be a ComplexCondition.
		return !rules.isEmpty() ? (ComplexCondition) ((Rule) rules.get(0)).getCondition() : new ComplexCondition(false);
	}

	public void updateCondition(ComplexCondition condition, int requestType, boolean first) {
		PairRule accessListRule = fLicensingServer.getLicenseServerRules().getAccessListRule(requestType);
		List rules = (first ? accessListRule.getFirst().getFirst() : accessListRule.getSecond().getFirst());
		Rule rule;
		// When the list is empty, a DelegatingRule is appended in place so the condition has a
		// holder. The save afterwards persists the changed list.
		if (rules.isEmpty()) {
			rule = new DelegatingRule();
			rules.add(rule);
		} else {
			rule = (Rule) rules.get(0);
		}
		rule.setCondition(condition);
		fLicensingServer.getLicenseServerRules().saveAccessListRule(requestType);
	}
}
