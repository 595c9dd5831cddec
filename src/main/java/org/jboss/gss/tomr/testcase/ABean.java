/*
 * Stateless bean whose own foo override logs the transaction status it sees, while bar is
 * inherited from Base. Under the EJB rule that a class-level transaction attribute covers only
 * methods that class declares, foo runs under REQUIRES_NEW and should see an ACTIVE transaction.
 * The inherited bar keeps Base's SUPPORTS and, when called with no caller transaction, reports
 * none.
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
public class ABean extends Base {

    private static final Logger LOG = Logger.getLogger(ABean.class.getName());

    private final String className = getClass().getSimpleName();

    @Resource(lookup = "java:/TransactionManager")
    private TransactionManager txMgr;

    @Override
    public void foo() {
        try {
            final int txtStatus = tsr.getTransactionStatus();
            if (txtStatus == Status.STATUS_ACTIVE) {
                LOG.infof("[%s] foo method called - tx status - '%s'.", className, getTXStatus(txtStatus));
            } else {
                LOG.warnf("[%s] foo method called - There is no active transaction - current transaction status is - '%s'.", className, getTXStatus(txtStatus));
            }

        } catch (Exception ex) {
            LOG.errorf(ex, "This error can be ignored.");
        }
    }
}
