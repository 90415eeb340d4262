// Stand-in for the AMap SDK's Inputtips (the input-tips server). requestInputtipsAsyn answers on the
// main thread, with code 1000, the places whose name contains the query's keyword, from the place
// list places.tsv (UTF-8, one place a line: name TAB district TAB lat TAB lng) in the stand-ins' data
// directory: the system property "veltetia.stubs.data", by default stubs/data.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        // The place list is read on the calling thread and only the answer is posted, while the
        // SDK does the whole request off the caller's thread; an unreadable list throws here
        // rather than coming back as an error code.
        final List<Tip> tips = search(query.getKeyword());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        });
    }

    private static List<Tip> search(String keyword) {
        List<Tip> tips = new ArrayList<>();
        File file = new File(System.getProperty("veltetia.stubs.data", "stubs/data"), "places.tsv");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.split("\t");
                if (f.length == 4 && f[0].contains(keyword)) {
                    tips.add(new Tip(f[0], f[1], new Tip.Point(Double.parseDouble(f[2]), Double.parseDouble(f[3]))));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("input tips stand-in: place list not readable", e);
        }
        return tips;
    }
}
