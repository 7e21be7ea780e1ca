/*
 * Lets game code reach the TalkingData SDK by name. Each call_* method loads a class from the
 * com.tendcloud.tenddata package and finds a declared method whose parameter types match its
 * suffix. It then invokes that method statically with the given arguments. Any failure, such as an
 * unknown class or method, is printed and swallowed. The last four methods call the charge-request
 * and account APIs directly.
 */
package com.brarobex.hzcard;

import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.lang.reflect.Method;

public class TalkingData {
	
	/**
	 * class_name is a simple name such as TDGAAccount. getDeclaredMethod ignores inherited
	 * methods, so the target must be declared on that class itself and take exactly one String.
	 */
	public static void call_str(String class_name,String method_name,String args){
		Log.e("call_str:"+class_name+"===",class_name+":"+args);
		try {
			Class<?> cls = Class.forName("com.tendcloud.tenddata."+class_name);
			Method method = cls.getDeclaredMethod(method_name, new Class[]{String.class});
			// The Class object is passed as the receiver. A static method ignores it, so only
			// static targets work through these helpers.
			method.invoke(cls, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void call_int(String class_name,String method_name,int args){
		Log.e("call_int:"+class_name+"===",class_name+":"+args);
		try {
			Class<?> cls = Class.forName("com.tendcloud.tenddata."+class_name);
			// int.class matches only a primitive int parameter, not Integer; the argument is boxed
			// for invoke and unboxed for the call.
			Method method = cls.getDeclaredMethod(method_name, new Class[]{int.class});
			method.invoke(cls, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void call_int_str(String class_name,String method_name,int args,String args_str){
		// Only the int argument is logged, not the string.
		Log.e("call_int_str:"+class_name+"===",class_name+":"+args);
		try {
			Class<?> cls = Class.forName("com.tendcloud.tenddata."+class_name);
			Method method = cls.getDeclaredMethod(method_name, new Class[]{int.class,String.class});
			method.invoke(cls, args,args_str);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void call_str_int(String class_name,String method_name,String args_str,int args){
		Log.e("call_str_int:"+class_name+"===",class_name+":"+args);
		try {
			Class<?> cls = Class.forName("com.tendcloud.tenddata."+class_name);
			// The order here is String then int, the reverse of call_int_str. The lookup needs the
			// exact order.
			Method method = cls.getDeclaredMethod(method_name, new Class[]{String.class,int.class});
			method.invoke(cls, args_str,args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void call_str_str(String class_name,String method_name,String args_str,String args_str2){
		Log.e("call_str_str:"+class_name+"===",class_name+":"+args_str);
		try {
			Class<?> cls = Class.forName("com.tendcloud.tenddata."+class_name);
			Method method = cls.getDeclaredMethod(method_name, new Class[]{String.class,String.class});
			method.invoke(cls, args_str,args_str2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void call_str_str_float(String class_name,String method_name,String args_str,String args_str2,float args_float){
		Log.e("call_str_str_float:"+class_name+"===",class_name+":"+args_str);
		try {
			Class<?> cls = Class.forName("com.tendcloud.tenddata."+class_name);
			// Types must match exactly: a target taking double or an int second parameter is not
			// found by this variant.
			Method method = cls.getDeclaredMethod(method_name, new Class[]{String.class,String.class,float.class});
			method.invoke(cls, args_str,args_str2,args_float);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void call_str_int_float(String class_name,String method_name,String args_str,int args_int,float args_float){
		Log.e("call_str_int_float:"+class_name+"===",class_name+":"+args_str);
		try {
			Class<?> cls = Class.forName("com.tendcloud.tenddata."+class_name);
			Method method = cls.getDeclaredMethod(method_name, new Class[]{String.class,int.class,float.class});
			method.invoke(cls, args_str,args_int,args_float);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void call_str_int_double(String class_name,String method_name,String args_str,int args_int,double args_double){
		Log.e("call_str_int_double:"+class_name+"===",class_name+":"+args_str);
		try {
			Class<?> cls = Class.forName("com.tendcloud.tenddata."+class_name);
			// This is the double counterpart of call_str_int_float; the two are not
			// interchangeable, because getDeclaredMethod matches parameter types exactly.
			Method method = cls.getDeclaredMethod(method_name, new Class[]{String.class,int.class,double.class});
			method.invoke(cls, args_str,args_int,args_double);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void onChargeRequest(String orderId,String iapId,double currencyAmount,String currencyType,double virtualCurrencyAmount,String paymentType){
		// Direct call without reflection, so any exception from it reaches the caller.
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);
	}
	
	public static void setAccountLogin(String id){
		// Registers only the account id; level, name and server are left to setAccount.
		com.tendcloud.tenddata.TDGAAccount.setAccount(id);
	}
	
	public static void setAccount(String id,String name,String level,String server){
	    	TDGAAccount account = com.tendcloud.tenddata.TDGAAccount.setAccount(id);
	    	// The level is parsed first, so a non-numeric value throws NumberFormatException
	    	// before the name and server are set.
	    	account.setLevel(Integer.parseInt(level));
	    	account.setAccountName(name);
	    	account.setGameServer(server);
	}
	
	public static void setLevel(String id,int level){
	    	// Same account lookup as setAccount, but with an int level and no other fields.
	    	TDGAAccount account = com.tendcloud.tenddata.TDGAAccount.setAccount(id);
	    	account.setLevel(level);
	}
	
}
