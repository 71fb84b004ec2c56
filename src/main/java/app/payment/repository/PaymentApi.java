/*
 * Declares Retrofit HTTP endpoints for payment setup: reading saved cards, ABA accounts, the
 * default payment and the region's allowed methods, and setting the default or deleting a card or
 * account. Each method takes a Kotlin Continuation and returns Object, matching a suspend
 * function, so the result or failure arrives when the call resumes.
 */
package app.payment.repository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.cyvenor.tada.rider.network.pay.impl.model.AbaAccountModel;
import io.cyvenor.tada.rider.network.pay.impl.model.CardModel;
import io.cyvenor.tada.rider.network.pay.impl.model.DefaultPaymentParam;
import io.cyvenor.tada.rider.network.pay.impl.model.DefaultPaymentResponse;

import java.util.List;

public interface PaymentApi {
    
    @POST("/paysvc/payment_user/v3/default-payment")
    Object setDefaultPayment(@Body DefaultPaymentParam param, Continuation<? super Unit> continuation);
    
    @DELETE("/paysvc/payment_method/aba_aof/{id}")
    Object deleteAbaAccount(@Path("id") String abaId, Continuation<? super Unit> continuation);
    
    /**
     * Card ids are ints, while ABA ids at the endpoint above are strings.
     */
    @DELETE("/paysvc/payment_user/v3/cards/{id}")
    Object deleteCreditCard(@Path("id") int cardId, Continuation<? super Unit> continuation);
    
    @GET("/paysvc/payment_user/v3/accounts")
    Object getAbaAccountList(Continuation<? super List<AbaAccountModel>> continuation);
    
    @GET("/paysvc/payment_user/v3/cards")
    Object getCreditCards(@Query("region") String region, Continuation<? super List<CardModel>> continuation);
    
    @GET("/paysvc/payment_user/v3/default-payment")
    Object getDefaultPaymentMethod(Continuation<? super DefaultPaymentResponse> continuation);
    
    /**
     * Unlike the others, this goes to the ride service path, not paysvc.
     */
    @GET("/ridesvc/v1/products/payment_methods")
    Object getPaymentMethods(@Query("region") String region, Continuation<? super List<String>> continuation);
    
}
