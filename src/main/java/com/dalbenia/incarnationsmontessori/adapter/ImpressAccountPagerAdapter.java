/*
 * Provides two pages for an impress account screen: index 0 builds an
 * ImpressAccountDepositsFragment over the deposit list, and any other index an
 * ImpressAccountTransactionsFragment over the transaction list. Both lists and the page count come
 * from the constructor and are passed on as given.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalbenia.incarnationsmontessori.fragment.ImpressAccountDepositsFragment;
import com.dalbenia.incarnationsmontessori.fragment.ImpressAccountTransactionsFragment;
import com.dalbenia.incarnationsmontessori.model.FeeDeposit;
import com.dalbenia.incarnationsmontessori.model.Transaction;

import java.util.ArrayList;

public final class ImpressAccountPagerAdapter extends FragmentStatePagerAdapter {
		int count;
		ArrayList<FeeDeposit> depositItems = new ArrayList<FeeDeposit>();
		ArrayList<Transaction> transactionItems = new ArrayList<Transaction>();
		public ImpressAccountPagerAdapter(FragmentManager paramFragmentManager, int paramInt, ArrayList<FeeDeposit> depositItems, ArrayList<Transaction> transactionItems) {
			super(paramFragmentManager);
			this.count                   = paramInt;
			this.depositItems            = depositItems;
			this.transactionItems        = transactionItems;
		}

		@Override
		public final int getCount() {
			return this.count;
		}

		@Override
		public final Fragment getItem(int paramInt) {
			// A new fragment is made on every call, and each gets the same list object held here.
			if (paramInt == 0)
				return new ImpressAccountDepositsFragment(depositItems);
			return new ImpressAccountTransactionsFragment(transactionItems);
		}
	}
