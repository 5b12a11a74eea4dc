package com.jp.protection.priv.pro.lserver;

import dev.util.rule.Outcome;
import dev.util.rule.PairRule;
import dev.util.rule.Rule;
import dev.util.rule.RuleChain;
import dev.util.rule.RuleContext;
import dev.util.rule.RuleFileLoader;
import dev.util.rule.RuleXmlHandler;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's rules, by request type (the REQUEST_ constants):
 * - the access list of each type, a pair rule kept in path/accessList-TYPE.xml: a request that
 *   matches its first conditions and also its second ones is denied, any other is allowed;
 * - the rules run before (pre-process) and after (post-process) a request is handled.
 * The rule context holds the request's attributes and the CONTEXT_ values.
 */
public class LicensingServerRulesModule extends BasicLicensingServerModule
{
    public static final int REQUEST_RELEASE_SERVICE = 1;
    public static final int REQUEST_GET_LICENSE = 2;
    public static final int REQUEST_OBTAIN_LICENSE_LOCK = 3;
    public static final int REQUEST_GET_SERVICE = 4;
    public static final int REQUEST_RELEASE_LICENSE_LOCK = 5;

    public static final String CONTEXT_REQUEST_ID = "requestId";
    public static final String CONTEXT_REQUEST = "request";
    public static final String CONTEXT_LICENSE_DATA = "licenseData";
    public static final String CONTEXT_RESULT = "result";
    public static final String CONTEXT_TICKET = "ticket";

    protected String path;
    protected Map<Integer, PairRule> accessListRules = new HashMap<Integer, PairRule>();
    protected Map<Integer, Rule> preProcessRules = new HashMap<Integer, Rule>();
    protected Map<Integer, Rule> postProcessRules = new HashMap<Integer, Rule>();

    /**
     * For example, type 2 gives accessList-2.xml in path. A null path makes the file relative to
     * the working folder.
     */
    protected File getAccessListFile(int type)
    {
        return new File(path, "accessList-" + type + ".xml");
    }

    /** @return the access list of a request type, read from its file when there is one */
    public synchronized PairRule getAccessListRule(int type)
    {
        PairRule rule = accessListRules.get(type);
        // Read once and cached, so later edits to the file are not seen. A missing file gives an
        // empty PairRule, which is cached as well.
        if (rule == null) {
            File file = getAccessListFile(type);
            if (file.isFile()) {
                try {
                    rule = new RuleFileLoader(file).load();
                } catch (IOException ex) {
                    error("The access list " + file + " can't be read", ex);
                    // Nothing is cached on a read failure, so the next call tries the file again.
                    throw new IllegalStateException("The access list " + file + " can't be read: " + ex.getMessage(), ex);
                }
            }
            if (rule == null)
                rule = new PairRule();
            accessListRules.put(type, rule);
        }
        return rule;
    }

    public synchronized void saveAccessListRule(int type)
    {
        File file = getAccessListFile(type);
        // getAbsoluteFile ensures a bare file name still has a parent folder to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        // The file is always written as UTF-8, whatever the platform charset.
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
            RuleXmlHandler.write(getAccessListRule(type), out);
        } catch (IOException ex) {
            throw new IllegalStateException("The access list " + file + " can't be written: " + ex.getMessage(), ex);
        }
    }

    /** @return whether the access list of the request type allows the request of the context */
    public boolean isAccessAllowed(int type, RuleContext context)
    {
        // A successful outcome means allowed. Loading and caching are synchronized inside
        // getAccessListRule.
        Outcome outcome = getAccessListRule(type).execute(context);
        return outcome.isSuccessful();
    }

    public synchronized Rule getPreProcessRule(int type)
    {
        // A type with no rule gets an empty chain, which is kept and returned from then on.
        return preProcessRules.computeIfAbsent(type, t -> new RuleChain(new ArrayList<Rule>()));
    }

    public synchronized void setPreProcessRule(int type, Rule rule)
    {
        preProcessRules.put(type, rule);
    }

    public synchronized Rule getPostProcessRule(int type)
    {
        return postProcessRules.computeIfAbsent(type, t -> new RuleChain(new ArrayList<Rule>()));
    }

    public synchronized void setPostProcessRule(int type, Rule rule)
    {
        postProcessRules.put(type, rule);
    }

    public void preProcess(int type, RuleContext context)
    {
        execute(getPreProcessRule(type), context);
    }

    public void postProcess(int type, RuleContext context)
    {
        execute(getPostProcessRule(type), context);
    }

    protected void execute(Rule rule, RuleContext context)
    {
        // An exception from a rule is logged and swallowed, so it does not end the handling of the
        // request.
        try {
            rule.execute(context);
        } catch (Exception ex) {
            error("A request rule failed", ex);
        }
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }
}
