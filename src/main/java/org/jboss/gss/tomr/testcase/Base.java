/*
 * Superclass whose foo and bar read the current transaction status from the synchronization
 * registry. When the status is ACTIVE they log the Narayana transaction Uid; otherwise they warn
 * with the status label from getTXStatus, which the subclass overrides also use. The class-level
 * SUPPORTS and foo's NEVER govern only the methods that a subclass inherits without overriding.
 */
package org.jboss.gss.tomr.testcase;

import com.arjuna.ats.arjuna.common.Uid;
import com.arjuna.ats.jta.transaction.Transaction;

import javax.annotation.Resource;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;
import javax.transaction.TransactionSynchronizationRegistry;

import org.jboss.logging.Logger;

@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class Base {

    private static final Logger LOG = Logger.getLogger(Base.class.getName());

    /**
     * getClass() is resolved at run time, so an inherited method called on a subclass logs that
     * subclass's name, for example [EBean] rather than [Base].
     */
    private final String className = getClass().getSimpleName();

    @Resource(lookup = "java:/TransactionManager")
    private TransactionManager txMgr;

    /**
     * Subclass overrides read the status through this field; the private txMgr above is not
     * visible to them.
     */
    @Resource
    public TransactionSynchronizationRegistry tsr;

    /**
     * NEVER reaches foo only where a subclass inherits it, as DBean and EBean do. There foo runs
     * with no transaction, and a call made inside one is rejected by the container.
     */
    @TransactionAttribute(TransactionAttributeType.NEVER)
    public void foo() {
        try {
            final int txtStatus = tsr.getTransactionStatus();
            if (txtStatus == Status.STATUS_ACTIVE) {
                // The cast to the Narayana transaction type gives access to get_uid. This branch
                // runs only when the status is ACTIVE, so a current transaction exists.
                final Transaction transaction = (Transaction) txMgr.getTransaction();
                final Uid txuid = transaction.get_uid();
                LOG.infof("[%s] foo method called - tx UID [%s] tx status - '%s'.", className, txuid.toString(), getTXStatus(txtStatus));
            } else {
                LOG.warnf("[%s] foo method called - There is no active transaction - current transaction status is - '%s'.", className, getTXStatus(txtStatus));
            }

        } catch (SystemException systemException) {
            LOG.errorf(systemException, "This error can be ignored.");
        }
    }

    public void bar() {
        try {
            final int txtStatus = tsr.getTransactionStatus();
            if (txtStatus == Status.STATUS_ACTIVE) {
                final Transaction transaction = (Transaction) txMgr.getTransaction();
                final Uid txuid = transaction.get_uid();
                LOG.infof("[%s] bar method called - tx UID [%s] tx status - '%s'.", className, txuid.toString(), getTXStatus(txtStatus));
            } else {
                LOG.warnf("[%s] bar method called - There is no active transaction - current transaction status is - '%s'.", className, getTXStatus(txtStatus));
            }

        } catch (SystemException systemException) {
            LOG.errorf(systemException, "This error can be ignored.");
        }
    }

    /**
     * Returns a readable label for a javax.transaction.Status code; for example,
     * STATUS_NO_TRANSACTION gives NO TRANSACTION. Any code not listed falls to default and returns
     * null, which the log format prints as null.
     */
    public String getTXStatus(int s) {
        switch (s) {
            case Status.STATUS_ACTIVE -> {
                return "ACTIVE";
            }
            case Status.STATUS_MARKED_ROLLBACK -> {
                return "MARKED ROLLEDBACK";
            }
            case Status.STATUS_PREPARED -> {
                return "PREPARED";
            }
            case Status.STATUS_COMMITTED -> {
                return "COMMITED";
            }
            case Status.STATUS_ROLLEDBACK -> {
                return "ROLLEDBACK";
            }
            case Status.STATUS_UNKNOWN -> {
                return "UNKNOWN";
            }
            case Status.STATUS_NO_TRANSACTION -> {
                return "NO TRANSACTION";
            }
            case Status.STATUS_PREPARING -> {
                return "PREPARING";
            }
            case Status.STATUS_COMMITTING -> {
                return "COMMITTING";
            }
            case Status.STATUS_ROLLING_BACK -> {
                return "ROLLING BACK";
            }
            default -> {
                return null;
            }
        }
    }
}
