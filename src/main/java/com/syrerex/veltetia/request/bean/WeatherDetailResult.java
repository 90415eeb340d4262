/*
 * Deserialized tree of the weather detail answer; values arrive as sent and most numbers stay
 * strings, so helpers that need numbers parse them on every call. SuitableBean is shared by the
 * current reading, the 24-hour list and each day, so its colour bands apply to all three. Helpers
 * read nested fields without null checks and expect a complete answer.
 */
package com.syrerex.veltetia.request.bean;

import android.graphics.Color;

import com.syrerex.veltetia.R;

import java.util.List;

/**
 * 天气详情：实况、空气、逐小时、逐日、钓鱼适宜度、天气图文和文章
 */
public class WeatherDetailResult {
    private WeatherBean weather;
    /**
     * Also read by getShareContent, which throws if this is absent.
     */
    private SuitableBean suitable_now;
    private List<Suitable24hBean> suitable_24h;
    private List<DaysBean> days;
    private List<WeatherPostBean> weather_post;
    private PostsBean posts;
    private String posts_more;

    public WeatherBean getWeather() {
        return weather;
    }

    public SuitableBean getSuitable_now() {
        return suitable_now;
    }

    public List<Suitable24hBean> getSuitable_24h() {
        return suitable_24h;
    }

    public List<DaysBean> getDays() {
        return days;
    }

    public List<WeatherPostBean> getWeather_post() {
        return weather_post;
    }

    public PostsBean getPosts() {
        return posts;
    }

    public String getPosts_more() {
        return posts_more;
    }

    /**
     * 分享的文字：天气、温度和当前的钓鱼适宜度
     */
    public String getShareContent() {
        // Example: now text "Cloudy", temperature "18" and suitable text "Good" give "Cloudy
        // 18°，钓鱼指数：Good"; a missing weather, now or suitable_now throws NullPointerException.
        return weather.getNow().getText() + " " + weather.getNow().getTemperature() + "°，钓鱼指数："
                + suitable_now.getText();
    }

    public static class WeatherBean {
        private NowBean now;
        private AirnowBean airnow;
        private List<HourlyBean> hourly;

        public NowBean getNow() {
            return now;
        }

        public AirnowBean getAirnow() {
            return airnow;
        }

        public List<HourlyBean> getHourly() {
            return hourly;
        }

        public static class NowBean {
            private String text;
            private String code;
            private String temperature;
            private String pressure;
            private String humidity;
            private String visibility;
            private String wind_direction;
            private String wind_speed;
            private String wind_scale;

            public String getText() {
                return text;
            }

            public String getCode() {
                return code;
            }

            public String getTemperature() {
                return temperature;
            }

            public String getPressure() {
                return pressure;
            }

            public String getHumidity() {
                return humidity;
            }

            public String getVisibility() {
                return visibility;
            }

            public String getWind_direction() {
                return wind_direction;
            }

            public String getWind_speed() {
                return wind_speed;
            }

            public String getWind_scale() {
                return wind_scale;
            }

            /**
             * Joins direction and scale around the fixed characters for wind and grade: direction
             * "东" and scale "3" give "东风3级"; a null field prints as "null".
             */
            public String getWindInfo() {
                return wind_direction + "风" + wind_scale + "级";
            }

            /**
             * 顶部背景：晴、雨、雪，其余为多云
             */
            public int getBgResourceId() {
                // code is parsed on every call; a null or non-numeric code throws
                // NumberFormatException, so the answer must carry a numeric string.
                int code = Integer.parseInt(this.code);
                // Tests run in order: code "15" fails the first test and lands in 10 to 20, giving
                // rain; 38 is singled out for the sunny background, and codes 4 to 9, 26 to 37 and
                // above 38 fall through to cloudy.
                if (code <= 3 || code == 38) {
                    return R.drawable.weather_bg_sunny;
                } else if (code >= 10 && code <= 20) {
                    return R.drawable.weather_bg_rain;
                } else if (code >= 21 && code <= 25) {
                    return R.drawable.weather_bg_snow;
                }
                return R.drawable.weather_bg_cloudy;
            }
        }

        public static class AirnowBean {
            private CityBean city;

            public CityBean getCity() {
                return city;
            }

            public static class CityBean {
                private String aqi;
                private String pm25;
                private String quality;

                public String getAqi() {
                    return aqi;
                }

                public String getPm25() {
                    return pm25;
                }

                public String getQuality() {
                    return quality;
                }

                /**
                 * 空气质量指数分级的颜色：优、良、轻度、中度、重度、严重污染
                 */
                public int getAqiColor() {
                    // aqi must be an integer string; a null, empty or decimal value such as "35.5"
                    // throws NumberFormatException.
                    int value = Integer.parseInt(aqi);
                    // Upper bounds are inclusive and tested in rising order, 50, 100, 150, 200,
                    // 300, so 120 takes the third colour and anything above 300 the last.
                    if (value <= 50) {
                        return Color.parseColor("#7ed957");
                    } else if (value <= 100) {
                        return Color.parseColor("#ffe066");
                    } else if (value <= 150) {
                        return Color.parseColor("#ffb366");
                    } else if (value <= 200) {
                        return Color.parseColor("#ff7b7b");
                    } else if (value <= 300) {
                        return Color.parseColor("#c58bd6");
                    }
                    return Color.parseColor("#b5727f");
                }
            }
        }

        /**
         * Hourly entries keep code and temperature as raw strings with no helpers, so any parsing
         * happens where they are used.
         */
        public static class HourlyBean {
            private String time;
            private String code;
            private String temperature;

            public String getTime() {
                return time;
            }

            public String getCode() {
                return code;
            }

            public String getTemperature() {
                return temperature;
            }
        }
    }

    /**
     * 钓鱼适宜度，0 到 100
     */
    public static class SuitableBean {
        /**
         * No range check is made, so 120 still falls in the top band of getBgColor and negatives
         * in the bottom one.
         */
        private int value;
        private String text;

        public int getValue() {
            return value;
        }

        public String getText() {
            return text;
        }

        /**
         * 与图表的四档一致：最佳、活跃、一般、较差
         */
        public int getBgColor() {
            // Lower bounds are inclusive and tested from the top: 75 and up, 50 to 74, 25 to 49,
            // then everything below 25, so 60 takes the second colour.
            if (value >= 75) {
                return Color.parseColor("#7ed9a0");
            } else if (value >= 50) {
                return Color.parseColor("#8cc6f7");
            } else if (value >= 25) {
                return Color.parseColor("#ffd27f");
            }
            return Color.parseColor("#d0d0d0");
        }
    }

    /**
     * Wraps one entry of suitable_24h in a SuitableBean, so the same colour bands apply as for the
     * current value.
     */
    public static class Suitable24hBean {
        private SuitableBean suitable;

        public SuitableBean getSuitable() {
            return suitable;
        }
    }

    public static class DaysBean {
        private String day_text;
        private String date;
        private String code;
        private String high;
        private String low;
        private String wind_direction;
        private String wind_scale;
        private SuitableBean suitable;

        public String getDay_text() {
            return day_text;
        }

        public String getDate() {
            return date;
        }

        public String getCode() {
            return code;
        }

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }

        public String getWind_scale() {
            return wind_scale;
        }

        public SuitableBean getSuitable() {
            return suitable;
        }

        /**
         * Same format as getWindInfo: "西北" and "4" give "西北风4级"; wind_direction has no getter and
         * is read only here.
         */
        public String windDesc() {
            return wind_direction + "风" + wind_scale + "级";
        }
    }

    public static class WeatherPostBean {
        private String url;
        private String link;

        public String getUrl() {
            return url;
        }

        public String getLink() {
            return link;
        }
    }

    public static class PostsBean {
        private String prefix;
        private List<ItemsBean> items;

        public String getPrefix() {
            return prefix;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {
            private String title;
            private String time;
            private String image;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
