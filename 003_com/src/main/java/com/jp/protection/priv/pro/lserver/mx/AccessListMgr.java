package com.jp.protection.priv.pro.lserver.mx;

import com.jp.protection.priv.pro.lserver.LicensingServer;

import dev.util.rule.ComplexCondition;
import dev.util.rule.DelegatingRule;
import dev.util.rule.PairRule;
import dev.util.rule.Rule;

import java.util.List;

public class AccessListMgr implements AccessListMgrMBean {

	protected LicensingServer fLicensingServer;

	public AccessListMgr(LicensingServer paramLicensingServer) {
		fLicensingServer = paramLicensingServer;
	}

	public ComplexCondition getCondition(int paramInt, boolean paramBoolean) {
		PairRule localPairRule = fLicensingServer.getLicenseServerRules().getAccessListRule(paramInt);
		List localList = paramBoolean ? localPairRule.getFirst().getFirst() : localPairRule.getSecond().getFirst();
		return !localList.isEmpty() ? (ComplexCondition) ((Rule) localList.get(0)).getCondition() : new ComplexCondition(false);
	}

	public void updateCondition(ComplexCondition paramComplexCondition, int paramInt, boolean paramBoolean) {
		PairRule localPairRule = fLicensingServer.getLicenseServerRules().getAccessListRule(paramInt);
		List localList = (paramBoolean ? localPairRule.getFirst().getFirst() : localPairRule.getSecond().getFirst());
		Rule localRule;
		if (localList.isEmpty()) {
			localRule = new DelegatingRule();
			localList.add(localRule);
		} else {
			localRule = (Rule) localList.get(0);
		}
		localRule.setCondition(paramComplexCondition);
		fLicensingServer.getLicenseServerRules().saveAccessListRule(paramInt);
	}
}
