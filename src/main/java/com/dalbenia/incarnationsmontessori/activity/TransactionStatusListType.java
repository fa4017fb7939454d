/*
 * TypeToken subclass that carries the generic type ArrayList<FeeTransaction>, so
 * FeeTransactionStatusTask can have Gson read the status list.
 */
package com.dalbenia.incarnationsmontessori.activity;

import com.dalbenia.incarnationsmontessori.model.FeeTransaction;

import java.util.ArrayList;

final class TransactionStatusListType extends com.google.gson.reflect.TypeToken<ArrayList<FeeTransaction>>{
	
	final FeeTransactionStatusTask task;
	
	TransactionStatusListType(FeeTransactionStatusTask mTask){
		
		this.task = mTask;
	}	
}
