/*
 * Callback interface: the view showing fee transactions passes the tapped transaction's model to
 * this single method.
 */
package com.dalbenia.incarnationsmontessori;

import com.dalbenia.incarnationsmontessori.model.FeeTransactionDetailsModelClass;

/**
 * Told which fee transaction row was tapped (its receipt or its e-mail icon).
 */
public interface TransactionClickListener {
    void onTransactionClick(FeeTransactionDetailsModelClass transaction);
}
