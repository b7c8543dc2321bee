/*
 * A page of orders. Total and the Orders list sit at the top level, and each OrdersBean holds a
 * nested ProductBean, a courier number and a reviewed flag. ProductBean holds the product name, a
 * small image address and an integral amount.
 */
package com.melrivan.ruin.breastcancer.bean.circle.shop;

import java.util.List;

/**
 * One page of the user's shop orders. Total is the number of pages.
 */
public class ExchangeRecord {

    private int Total;
    /**
     * Orders stays null until it is set, so code must check for null before reading it.
     */
    private List<OrdersBean> Orders;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<OrdersBean> getOrders() {
        return Orders;
    }

    public void setOrders(List<OrdersBean> Orders) {
        this.Orders = Orders;
    }

    /**
     * OrdersBean is a static nested class, so each list item stands alone without an
     * ExchangeRecord instance.
     */
    public static class OrdersBean {

        /**
         * Product is a nested object and is null until set, so code should check for null before
         * reading its name or image.
         */
        private ProductBean Product;
        /**
         * The courier number is kept as a String, so leading zeros and letters are preserved.
         */
        private String CourierNumber;
        /**
         * Reviewed is false until it is set.
         */
        private boolean Reviewed;

        public ProductBean getProduct() {
            return Product;
        }

        public void setProduct(ProductBean Product) {
            this.Product = Product;
        }

        public String getCourierNumber() {
            return CourierNumber;
        }

        public void setCourierNumber(String CourierNumber) {
            this.CourierNumber = CourierNumber;
        }

        public boolean isReviewed() {
            return Reviewed;
        }

        public void setReviewed(boolean Reviewed) {
            this.Reviewed = Reviewed;
        }

        /**
         * ProductBean holds only name, small image and integral, a smaller set of fields than the
         * Product class.
         */
        public static class ProductBean {

            private String ProductName;
            private String ImageUrlSmall;
            /**
             * Integral is an int here, while the order fields beside it are strings.
             */
            private int Integral;

            public String getProductName() {
                return ProductName;
            }

            public void setProductName(String ProductName) {
                this.ProductName = ProductName;
            }

            public String getImageUrlSmall() {
                return ImageUrlSmall;
            }

            public void setImageUrlSmall(String ImageUrlSmall) {
                this.ImageUrlSmall = ImageUrlSmall;
            }

            public int getIntegral() {
                return Integral;
            }

            public void setIntegral(int Integral) {
                this.Integral = Integral;
            }
        }
    }
}
