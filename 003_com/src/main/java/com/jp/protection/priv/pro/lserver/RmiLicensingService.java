/*
 * Serves one client's server session over RMI. Each licence request goes through handle, which
 * builds a rule context, runs the pre-process rule, checks that the session still exists and the
 * access list allows the request, dispatches to licenseRequest or releaseLock, stores the result
 * in the context and runs the post-process rule. Lock requests are checked against the licence's
 * copy, usage, CPU and memory limits while holding the licence session manager's monitor. The
 * service adds itself to the server's services collection when built and removes itself, its
 * session and its RMI export in release.
 */
package com.jp.protection.priv.pro.lserver;

import com.jp.protection.pub.License;
import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult.ErrorCode;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.util.rule.RuleContext;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Iterator;
import java.util.Map;

/**
 * A client's service session: delivers licences and takes and releases licence locks
 * (checkouts, kept as persistent licence sessions) within the limits of the licences.
 * Each request passes the access list and the pre- and post-process rules of its type.
 */
public class RmiLicensingService extends SslRemoteLicensingServiceBase
{
    private static final long serialVersionUID = 1L;
    /**
     * Shared by all instances and incremented under the class lock, so each context gets a
     * distinct request id; the first context built gets "1".
     */
    private static long requestCounter;

    protected transient LicensingServer licensingServer;
    protected transient SessionManager.Session session;

    public RmiLicensingService(LicensingServer licensingServer, SessionManager.Session session, int port, boolean useSSL)
            throws RemoteException
    {
        super(port, useSSL);
        this.licensingServer = licensingServer;
        this.session = session;
        // The services collection is guarded by the server object's monitor, which release also
        // takes.
        synchronized (licensingServer) {
            licensingServer.services.add(this);
        }
    }

    /** @return a rule context with the request's attributes and the licence's data */
    public static RuleContext createContext(Map<String, String> request, LicenseData licenseData)
    {
        RuleContext context = new RuleContext();
        // Request attributes become context properties under their own names, so rules can test
        // them directly; the properties set after this loop overwrite any request attribute with
        // the same key.
        if (request != null) {
            for (Map.Entry<String, String> entry : request.entrySet())
                context.setProperty(entry.getKey(), entry.getValue());
        }
        // Service and release-lock requests pass no licence data, so these properties stay unset
        // for them.
        if (licenseData != null) {
            context.setProperty("licenseNumber", licenseData.getLicenseNumber());
            context.setProperty("product", licenseData.getProduct());
        }
        synchronized (RmiLicensingService.class) {
            context.setProperty(LicensingServerRulesModule.CONTEXT_REQUEST_ID, String.valueOf(++requestCounter));
        }
        // The whole request map and licence data are also stored as objects, null when absent, for
        // rules that need more than single attributes.
        context.setProperty(LicensingServerRulesModule.CONTEXT_REQUEST, request);
        context.setProperty(LicensingServerRulesModule.CONTEXT_LICENSE_DATA, licenseData);
        return context;
    }

    public LicensingServiceResult getLicense(LicenseData licenseData, Map<String, String> request)
    {
        return handle(LicensingServerRulesModule.REQUEST_GET_LICENSE, licenseData, request, null);
    }

    public LicensingServiceResult obtainLicenseLock(LicenseData licenseData, Map<String, String> request)
    {
        return handle(LicensingServerRulesModule.REQUEST_OBTAIN_LICENSE_LOCK, licenseData, request, null);
    }

    public LicensingServiceResult releaseLicenseLock(String ticket, Map<String, String> request)
    {
        return handle(LicensingServerRulesModule.REQUEST_RELEASE_LICENSE_LOCK, null, request, ticket);
    }

    public void release() throws RemoteException
    {
        LicensingServerRulesModule rules = licensingServer.getLicenseServerRules();
        // release builds its context from the session's stored attributes and skips the access
        // check, so a client can always end its service.
        RuleContext context = createContext(session.getAttributes(), null);
        rules.preProcess(LicensingServerRulesModule.REQUEST_RELEASE_SERVICE, context);
        licensingServer.getServerSessionManager().removeSession(session.getSessionID());
        synchronized (licensingServer) {
            licensingServer.services.remove(this);
        }
        // Passing true forces the unexport even while calls are still running, and the
        // post-process rule runs only after the object is no longer reachable.
        UnicastRemoteObject.unexportObject(this, true);
        rules.postProcess(LicensingServerRulesModule.REQUEST_RELEASE_SERVICE, context);
    }

    protected LicensingServiceResult handle(int type, LicenseData licenseData, Map<String, String> request, String ticket)
    {
        LicensingServerRulesModule rules = licensingServer.getLicenseServerRules();
        RuleContext context = createContext(request, licenseData);
        // The ticket is null for every request type except releasing a lock.
        context.setProperty(LicensingServerRulesModule.CONTEXT_TICKET, ticket);
        // The pre-process rule runs before the session and access checks, so it also sees requests
        // that will be refused; a rule failure is only logged and does not stop the request.
        rules.preProcess(type, context);
        LicensingServiceResult result;
        try {
            // A session that the session manager has dropped yields an error result instead of an
            // exception, so the post-process rule still runs.
            if (licensingServer.getServerSessionManager().getSession(session.getSessionID()) == null)
                result = new LicensingServiceResult(LicensingServiceResult.RESULT_ERROR, ErrorCode.NONE, "The service session expired");
            else if (!rules.isAccessAllowed(type, context))
                result = new LicensingServiceResult(LicensingServiceResult.RESULT_ACCESS_DENIED, ErrorCode.NONE,
                        "The licensing server's access list denies the request");
            else {
                // The session is marked alive only when a request is actually served, not when it
                // is refused.
                session.setAlive(true);
                result = type == LicensingServerRulesModule.REQUEST_RELEASE_LICENSE_LOCK ? releaseLock(ticket)
                        : licenseRequest(type, licenseData, request);
            }
        } catch (RuntimeException ex) {
            // Any runtime failure becomes RESULT_ERROR carrying the exception text, so the client
            // always gets a result and the post-process rule still runs.
            licensingServer.getLogger().error(ex);
            result = new LicensingServiceResult(LicensingServiceResult.RESULT_ERROR, ErrorCode.NONE, String.valueOf(ex));
        }
        // Post-process rules read the outcome from the context under CONTEXT_RESULT.
        context.setProperty(LicensingServerRulesModule.CONTEXT_RESULT, result);
        rules.postProcess(type, context);
        return result;
    }

    protected LicensingServiceResult licenseRequest(int type, LicenseData licenseData, Map<String, String> request)
    {
        LicenseStorageModule storage = licensingServer.getLicenseStorageModule();
        String number = licenseData.getLicenseNumber();
        // a client with no licence yet asks for a licence of its product
        boolean byProduct = number == null && type == LicensingServerRulesModule.REQUEST_GET_LICENSE;
        // Without a licence number only a GET_LICENSE request is looked up by product; a lock
        // request without a number goes to getLicenseEntry with null.
        LicenseStorage.LicenseEntry entry = byProduct ? storage.getProductLicenseEntry(licenseData.getProduct()) : storage.getLicenseEntry(number);
        if (entry == null)
            return new LicensingServiceResult(LicensingServiceResult.RESULT_LICENSE_NOT_FOUND, ErrorCode.NONE,
                    "The licensing server holds no license " + (byProduct ? "of product " + licenseData.getProduct() : number));
        License license = storage.getLicense(entry);
        if (license == null || !entry.isValid())
            return new LicensingServiceResult(LicensingServiceResult.RESULT_LICENSE_INVALID, ErrorCode.NONE,
                    "The license " + number + " of the licensing server is not valid");
        // Getting a licence returns its stored bytes without taking a lock or checking any limit.
        if (type == LicensingServerRulesModule.REQUEST_GET_LICENSE) {
            LicensingServiceResult result = new LicensingServiceResult(LicensingServiceResult.RESULT_OK, ErrorCode.NONE, null);
            result.setBytes(entry.getLicenseBytes());
            return result;
        }
        LicenseSessionManager sessions = licensingServer.getLicenseSessionManager();
        // Holding the session manager's monitor across the limit check and the lock creation keeps
        // two concurrent requests from both taking the last free copy.
        synchronized (sessions) {
            ErrorCode exceeded = checkLimits(storage, sessions, number, request);
            if (exceeded != ErrorCode.NONE)
                return new LicensingServiceResult(LicensingServiceResult.RESULT_LIMIT_EXCEEDED, exceeded,
                        "A limit of the license " + number + " is exceeded: " + exceeded);
            LicenseSessionManager.LicenseSession lock = sessions.createLicenseSession(licenseData, request, true);
            LicensingServiceResult result = new LicensingServiceResult(LicensingServiceResult.RESULT_OK, ErrorCode.NONE, null);
            // The ticket is the new lock's session id, which the client later passes to
            // releaseLicenseLock.
            result.setTicket(lock.getSessionID());
            result.setEndDate(lock.getEndDate());
            return result;
        }
    }

    /** @return the limit of the licence that one more lock would exceed, or NONE */
    protected ErrorCode checkLimits(LicenseStorageModule storage, LicenseSessionManager sessions, String number, Map<String, String> request)
    {
        // Totals the locks already held on this licence number plus the new request, and reports
        // the first limit exceeded, in the order copies, usage, CPU, memory. For example, with 3
        // copies allowed and 2 locks held, 2 + 1 = 3 passes, while a third lock makes 4 and fails;
        // a request for 4 cores beside locks holding 8 against a limit of 10 gives 12 and fails on
        // CPU.
        int copies = 0;
        long cpuCores = getLong(request, CPU_CORES);
        long memory = getLong(request, MEMORY);
        for (Iterator i = sessions.getSessions().iterator(); i.hasNext();) {
            LicenseSessionManager.LicenseSession lock = (LicenseSessionManager.LicenseSession) i.next();
            if (number.equals(lock.getLicenseData().getLicenseNumber())) {
                copies++;
                cpuCores += getLong(lock.getAttributes(), CPU_CORES);
                memory += getLong(lock.getAttributes(), MEMORY);
            }
        }
        if (exceeds(copies + 1, storage.getTotalNumberOfCopies(number)))
            return ErrorCode.NUMBER_OF_COPIES_EXCEEDED;
        // The usage count comes from the session manager rather than the loop, and adding one
        // counts the lock being requested.
        if (exceeds(sessions.getUsageCount(number) + 1, storage.getTotalUsageLimit(number)))
            return ErrorCode.USAGE_LIMIT_EXCEEDED;
        if (exceeds(cpuCores, storage.getTotalCPULimit(number)))
            return ErrorCode.CPU_CORES_LIMIT_EXCEEDED;
        if (exceeds(memory, storage.getTotalMemoryLimit(number)))
            return ErrorCode.MEMORY_LIMIT_EXCEEDED;
        return ErrorCode.NONE;
    }

    /** A limit below 0 is no limit. */
    protected static boolean exceeds(long value, long limit)
    {
        // For example, a limit of -1 is never exceeded, while a limit of 0 is exceeded by any
        // positive value.
        return limit >= 0 && value > limit;
    }

    protected static long getLong(Map attributes, String key)
    {
        try {
            Object value = attributes != null ? attributes.get(key) : null;
            // The value is trimmed before parsing, so " 4 " reads as 4; a missing map, a missing
            // key or an unparsable value all count as 0.
            return value != null ? Long.parseLong(value.toString().trim()) : 0;
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    protected LicensingServiceResult releaseLock(String ticket)
    {
        LicenseSessionManager sessions = licensingServer.getLicenseSessionManager();
        // A null or unknown ticket yields LICENSE_NOT_FOUND; removing an existing lock frees its
        // copy for later limit checks.
        if (ticket == null || sessions.getSession(ticket) == null)
            return new LicensingServiceResult(LicensingServiceResult.RESULT_LICENSE_NOT_FOUND, ErrorCode.NONE,
                    "There is no license lock of the ticket " + ticket);
        sessions.removeSession(ticket);
        return new LicensingServiceResult(LicensingServiceResult.RESULT_OK, ErrorCode.NONE, null);
    }
}
