/*
 * Stateless bean that puts REQUIRES_NEW on its foo override as a method-level attribute instead of
 * on the class, so it should behave like ABean: foo gets a new ACTIVE transaction, and the
 * inherited bar keeps Base's class-level SUPPORTS.
 */
package org.jboss.gss.tomr.testcase;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.transaction.Status;
import javax.transaction.TransactionManager;

import org.jboss.logging.Logger;

/**
 * With no class-level attribute here, the inherited bar still follows Base's annotation and takes
 * nothing from this class.
 */
@Stateless
public class BBean extends Base {

    private static final Logger LOG = Logger.getLogger(BBean.class.getName());

    private final String className = getClass().getSimpleName();

    @Resource(lookup = "java:/TransactionManager")
    private TransactionManager txMgr;

    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void foo() {
        try {
            final int txtStatus = tsr.getTransactionStatus();
            if (txtStatus == Status.STATUS_ACTIVE) {
                LOG.infof("[%s] foo method called - tx status - '%s'.", className, getTXStatus(txtStatus));
            } else {
                LOG.warnf("[%s] There is no active transaction - current transaction status is - '%s'.", className, getTXStatus(txtStatus));
            }
        } catch (Exception ex) {
            LOG.errorf(ex, "This error can be ignored.");
        }
    }
}
