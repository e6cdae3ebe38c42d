package io.ipinfo.device.network;

import android.content.Context;
import android.net.Network;

import java.net.URL;
import java.util.Arrays;

import okhttp3.Dns;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Creates Retrofit instances that are always bound to a certain network.
 */
public final class NetworkRetrofitFactory {
   public final Context context;
   public final Network network;

   public NetworkRetrofitFactory(
         Context context,
         Network network
   ) {
      this.context = context;
      this.network = network;
   }

   /**
    * Each call builds a fresh OkHttpClient, so Retrofit instances never share a connection pool.
    */
   public final Retrofit createRetrofit(URL baseUrl) {
      return new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(NetworkConverters.INSTANCE.getConverterFactory())
            .client(createOkHttpClient())
            .build();
   }

   /**
    * Creates an OkHttpClient-instance, bound to the network.
    */
   public final OkHttpClient createOkHttpClient() {
      // The logger is set to Level.NONE, so it is installed on the client but writes nothing.
      // The first commit's logger (io.bidmachine.media3.extractor.ts.a, kind 11) is in no file and nothing shows where
      // it writes; OkHttp's default logger takes its place.
      HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
            HttpLoggingInterceptor.Logger.DEFAULT
      ).setLevel(HttpLoggingInterceptor.Level.NONE);

      // Every socket comes from the bound network's factory and every host name is resolved on
      // that network, so requests use it even when the system default network is a different one.
      return new OkHttpClient.Builder()
            .addInterceptor(logging)
            .socketFactory(network.getSocketFactory())
            .dns(hostname -> Arrays.asList(network.getAllByName(hostname)))
            .build();
   }
}
