/*
 * Stateless bean that overrides both foo and bar and carries REQUIRES_NEW at class level. Because
 * both methods are declared here, both should run in a new transaction that reports ACTIVE. Each
 * override logs only the status label from Base.getTXStatus, with no Uid, and catches any
 * Exception rather than only SystemException.
 */
package org.jboss.gss.tomr.testcase;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.transaction.Status;
import javax.transaction.TransactionManager;

import org.jboss.logging.Logger;

@Stateless
@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
public class CBean extends Base {

    private static final Logger LOG = Logger.getLogger(CBean.class.getName());

    private final String className = getClass().getSimpleName();

    @Resource(lookup = "java:/TransactionManager")
    private TransactionManager txMgr;

    @Override
    public void foo() {
        try {
            final int txtStatus = tsr.getTransactionStatus();
            if (txtStatus == Status.STATUS_ACTIVE) {
                LOG.infof("[%s] foo method called  - tx status - '%s'.", className, getTXStatus(txtStatus));
            } else {
                LOG.warnf("[%s] There is no active transaction - current transaction status is - '%s'.", className, getTXStatus(txtStatus));
            }
        } catch (Exception ex) {
            LOG.errorf(ex, "This error can be ignored.");
        }
    }

    /**
     * Overriding bar moves it from Base's SUPPORTS to this class's REQUIRES_NEW. DBean makes the
     * same change for bar alone, and ABean does so for foo alone.
     */
    @Override
    public void bar() {
        try {
            final int txtStatus = tsr.getTransactionStatus();
            if (txtStatus == Status.STATUS_ACTIVE) {
                LOG.infof("[%s] bar method called - tx status - '%s'.", className, getTXStatus(txtStatus));
            } else {
                LOG.warnf("[%s] There is no active transaction - current transaction status is - '%s'.", className, getTXStatus(txtStatus));
            }
        } catch (Exception ex) {
            LOG.errorf(ex, "This error can be ignored.");
        }
    }
}
