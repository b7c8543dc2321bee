/*
 * A page of products. Total and the Products list sit at the top level, and each ProductsBean
 * holds an id, a coupon flag, a name, an integral amount and a small image address.
 */
package com.melrivan.ruin.breastcancer.bean.circle.shop;

import java.util.List;

/**
 * One page of the points shop. Total is the number of pages.
 */
public class ProductsList {

    /**
     * Total is stored as given and is not checked against the size of Products.
     */
    private int Total;
    /**
     * Products stays null until it is set.
     */
    private List<ProductsBean> Products;

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public List<ProductsBean> getProducts() {
        return Products;
    }

    public void setProducts(List<ProductsBean> Products) {
        this.Products = Products;
    }

    /**
     * ProductsBean is a static nested class, so list items can be built without a ProductsList.
     */
    public static class ProductsBean {

        private int ProductId;
        /**
         * The boolean is named IsCoupon, so its accessors are isIsCoupon and setIsCoupon; it is
         * false until set.
         */
        private boolean IsCoupon;
        private String ProductName;
        /**
         * Integral is an int and is 0 until set.
         */
        private int Integral;
        /**
         * This list uses the small image address, while Product keeps the full ImageUrl.
         */
        private String ImageUrlSmall;

        public int getProductId() {
            return ProductId;
        }

        public void setProductId(int ProductId) {
            this.ProductId = ProductId;
        }

        public boolean isIsCoupon() {
            return IsCoupon;
        }

        public void setIsCoupon(boolean IsCoupon) {
            this.IsCoupon = IsCoupon;
        }

        public String getProductName() {
            return ProductName;
        }

        public void setProductName(String ProductName) {
            this.ProductName = ProductName;
        }

        public int getIntegral() {
            return Integral;
        }

        public void setIntegral(int Integral) {
            this.Integral = Integral;
        }

        public String getImageUrlSmall() {
            return ImageUrlSmall;
        }

        public void setImageUrlSmall(String ImageUrlSmall) {
            this.ImageUrlSmall = ImageUrlSmall;
        }
    }
}
